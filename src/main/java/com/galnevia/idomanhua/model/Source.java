/*
 * Pairs a source type number with a display title, as made by Dmzjv2.getDefaultSource.
 */
package com.galnevia.idomanhua.model;

public class Source {
    private int type;
    private String title;

    public Source(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
