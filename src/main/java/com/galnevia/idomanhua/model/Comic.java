/*
 * Holds one comic as read from a source's JSON. List parsing fills the constructor fields; detail
 * parsing also sets intro and appends chapters through getChapters. Only intro and the chapter
 * list's contents can change after construction.
 */
package com.galnevia.idomanhua.model;

import com.galnevia.idomanhua.misc.Pair;

import java.util.*;

/**
 * A comic; the detail adds the intro and the chapters, each a Pair of title and path.
 */
public class Comic {
    /**
     * The source type number, for example Dmzjv2.TYPE.
     */
    private int source;
    private String cid;
    private String title;
    private String cover;
    private String author;
    /**
     * A formatted date such as yyyy-MM-dd from Dmzjv2 list parsing; it is null for a comic built
     * from detail parsing.
     */
    private String update;
    private String type;
    /**
     * The count from list parsing; detail parsing passes 0.
     */
    private long numberOfReader;
    private String status;
    private String rating;
    /**
     * The name of the latest chapter in list results; it is null from detail parsing.
     */
    private String chapter;
    private String intro;
    /**
     * Starts empty and is never reassigned, so it is never null; it has no setter and is filled in
     * place.
     */
    private List<Pair<String, String>> chapters = new ArrayList<>();

    public Comic(int source, String cid, String title, String cover, String author, String update, String type,
                 long numberOfReader, String status, String rating, String chapter) {
        this.source = source;
        this.cid = cid;
        this.title = title;
        this.cover = cover;
        this.author = author;
        this.update = update;
        this.type = type;
        this.numberOfReader = numberOfReader;
        this.status = status;
        this.rating = rating;
        this.chapter = chapter;
    }

    public int getSource() {
        return source;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getUpdate() {
        return update;
    }

    public String getType() {
        return type;
    }

    public long getNumberOfReader() {
        return numberOfReader;
    }

    public String getStatus() {
        return status;
    }

    public String getRating() {
        return rating;
    }

    public String getChapter() {
        return chapter;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the field itself, so adding to the result changes this comic; parseInfo relies on
     * this.
     */
    public List<Pair<String, String>> getChapters() {
        return chapters;
    }
}
