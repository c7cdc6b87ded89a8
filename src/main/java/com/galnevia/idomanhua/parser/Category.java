package com.galnevia.idomanhua.parser;

import com.galnevia.idomanhua.misc.Pair;

import java.util.*;

/**
 * A source's attributes (0 category, 1 area, ... 5 order), each a list of name and value Pairs,
 * and a String.format pattern over the chosen values, e.g. "%1$s-%2$s".
 */
public class Category {
    private final String format;
    private final boolean composite;
    private final Map<Integer, List<Pair<String, String>>> attrs = new HashMap<>();

    public Category(String format, boolean composite) {
        this.format = format;
        this.composite = composite;
    }

    public Category attr(int type, String... namesAndValues) {
        List<Pair<String, String>> list = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            list.add(new Pair<>(namesAndValues[i], namesAndValues[i + 1]));
        }
        attrs.put(type, list);
        return this;
    }

    public boolean hasAttribute(int type) {
        return attrs.containsKey(type);
    }

    public boolean isComposite() {
        return composite;
    }

    public List<Pair<String, String>> getAttrList(int type) {
        return attrs.get(type);
    }

    public String getFormat(String... args) {
        return String.format(format, (Object[]) args);
    }
}
