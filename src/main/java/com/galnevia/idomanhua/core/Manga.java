/*
 * Turns a Parser's request and parse methods into RxJava Observables. Each public method asks the
 * parser for a Request and hands it to fetch, which runs it on the shared CLIENT on the io
 * scheduler and passes the body text to the matching parse method. fromCallable is lazy, so
 * nothing is sent until someone subscribes. Callers switch to the main thread themselves.
 */
package com.galnevia.idomanhua.core;

import com.galnevia.idomanhua.model.Comic;
import com.galnevia.idomanhua.parser.Parser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.*;
import rx.Observable;
import rx.schedulers.Schedulers;

public class Manga {
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /**
     * Works like a function that may throw, so JSON errors from parsing reach the subscriber's
     * onError rather than being caught here.
     */
    private interface Parse<T> {
        T call(String body) throws Exception;
    }

    public static Observable<List<Comic>> getCategoryComic(Parser parser, String format, int page) {
        return fetch(parser.getCategoryRequest(format, page), parser::parseComics);
    }

    public static Observable<List<Comic>> getSearchResult(Parser parser, String keyword, int page) {
        return fetch(parser.getSearchRequest(keyword, page), parser::parseComics);
    }

    public static Observable<Comic> getComicInfo(Parser parser, String cid) {
        return fetch(parser.getInfoRequest(cid), parser::parseInfo);
    }

    public static Observable<List<String>> getChapterImage(Parser parser, String cid, String path) {
        return fetch(parser.getImagesRequest(cid, path), parser::parseImages);
    }

    /**
     * try-with-resources closes the response on every path. A non-2xx status becomes an
     * IOException before any parsing, for example "HTTP 404 for" followed by the URL, and it
     * arrives at onError just like parse exceptions do.
     */
    private static <T> Observable<T> fetch(final Request request, final Parse<T> parse) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                return parse.call(response.body().string());
            }
        }).subscribeOn(Schedulers.io());
    }
}
