/*
 * One implementation per comic site. Each get...Request builds an OkHttp request, and the parse
 * method paired with it in Manga turns that response body into models.
 */
package com.galnevia.idomanhua.parser;

import com.galnevia.idomanhua.model.Comic;

import java.util.List;

import okhttp3.*;

public interface Parser {
    Category getCategory();

    Headers getHeader();

    Request getCategoryRequest(String format, int page);

    Request getSearchRequest(String keyword, int page);

    List<Comic> parseComics(String body) throws Exception;

    Request getInfoRequest(String cid);

    Comic parseInfo(String body) throws Exception;

    Request getImagesRequest(String cid, String path);

    List<String> parseImages(String body) throws Exception;
}
