/*
 * A mutable two-value holder. toString shows only the first value, so a chapter Pair prints its
 * title.
 */
package com.galnevia.idomanhua.misc;

public class Pair<F, S> {
    public F first;
    public S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return String.valueOf(first);
    }
}
