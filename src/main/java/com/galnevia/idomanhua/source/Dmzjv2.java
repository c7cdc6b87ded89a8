/*
 * A Parser for a JSON API whose host comes from the DMZJ_HOST preference, with DEFAULT_HOST when
 * that is unset. Every request is built through url and request, so each carries the Referer
 * header from getHeader. List, search, detail and page responses are parsed with org.json. The
 * category table offers genre and area choices for the format pattern.
 */
package com.galnevia.idomanhua.source;

import android.content.Context;

import com.galnevia.idomanhua.misc.Pair;
import com.galnevia.idomanhua.model.*;
import com.galnevia.idomanhua.parser.*;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;

import org.json.*;

import java.text.SimpleDateFormat;
import java.util.*;

import okhttp3.*;

public class Dmzjv2 implements Parser {
    public static final int TYPE = 1;
    private static final String DEFAULT_HOST = "http://v2.api.dmzj.com";

    private final Context context;
    /**
     * The pattern joins the attribute 0 and 1 values with a dash and appends the sixth argument
     * after a slash; getFormat("1", "2", "", "", "", "0") gives "1-2/0".
     */
    private final Category category = new Category("%1$s-%2$s/%6$s", true)
            .attr(0, "全部", "0", "冒险", "1", "欢乐向", "2", "格斗", "3", "科幻", "4")
            .attr(1, "全部", "0", "日本", "1", "韩国", "2", "国漫", "3");

    public Dmzjv2(Context context) {
        this.context = context;
    }

    public static Source getDefaultSource() {
        return new Source(TYPE, "Dmzjv2");
    }

    /**
     * Read on every call, so a changed preference applies to the next request.
     */
    private String host() {
        String host = SharedPreferencesStorage.getStringValue(context, "DMZJ_HOST");
        // The storage getter returns "" for an unset key, which selects the default host.
        return host.isEmpty() ? DEFAULT_HOST : host;
    }

    private Request request(HttpUrl.Builder url) {
        return new Request.Builder().url(url.build()).headers(getHeader()).build();
    }

    private HttpUrl.Builder url(String path) {
        // HttpUrl.get throws IllegalArgumentException for a malformed host. addPathSegments splits
        // on slashes, so "classify/1-2/0/3.json" becomes four segments.
        return HttpUrl.get(host()).newBuilder().addPathSegments(path);
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public Headers getHeader() {
        // The Referer is the host plus a trailing slash, and the same value is sent with API
        // requests and, through HeaderGetter, with image requests.
        return Headers.of("Referer", host() + "/");
    }

    @Override
    public Request getCategoryRequest(String format, int page) {
        // Format "1-2/0" and page 3 give the path classify/1-2/0/3.json.
        return request(url("classify/" + format + "/" + page + ".json"));
    }

    @Override
    public Request getSearchRequest(String keyword, int page) {
        // addPathSegment encodes the keyword as a single segment, so a slash or space in it does
        // not split the path.
        return request(url("search/show/0").addPathSegment(keyword).addPathSegment(page + ".json"));
    }

    @Override
    public List<Comic> parseComics(String body) throws Exception {
        List<Comic> list = new ArrayList<>();
        // last_updatetime is read as seconds and multiplied by 1000 for milliseconds. A missing
        // value gives 0, the epoch, formatted in the device time zone.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
            // id and title use getString, which throws when they are absent and fails the whole
            // list; the other keys use optString, which gives "" when missing.
            JSONObject o = array.getJSONObject(i);
            list.add(new Comic(TYPE, o.getString("id"), o.getString("title"), o.optString("cover"),
                    o.optString("authors"), date.format(new Date(o.optLong("last_updatetime") * 1000)),
                    o.optString("types"), o.optLong("num"), o.optString("status"), o.optString("rating"),
                    o.optString("last_name")));
        }
        return list;
    }

    @Override
    public Request getInfoRequest(String cid) {
        return request(url("comic/" + cid + ".json"));
    }

    @Override
    public Comic parseInfo(String body) throws Exception {
        JSONObject o = new JSONObject(body);
        // The detail response supplies no update, rating or latest chapter, so these are null and
        // the reader count is 0.
        Comic comic = new Comic(TYPE, o.getString("id"), o.getString("title"), o.optString("cover"),
                o.optString("authors"), null, o.optString("types"), 0, o.optString("status"), null, null);
        comic.setIntro(o.optString("description"));
        JSONArray chapters = o.getJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject c = chapters.getJSONObject(i);
            // chapter_id is stored as the Pair's second value and later passed as the path to
            // getImagesRequest.
            comic.getChapters().add(new Pair<>(c.getString("chapter_title"), c.getString("chapter_id")));
        }
        return comic;
    }

    @Override
    public Request getImagesRequest(String cid, String path) {
        return request(url("chapter/" + cid + "/" + path + ".json"));
    }

    @Override
    public List<String> parseImages(String body) throws Exception {
        List<String> list = new ArrayList<>();
        // Each entry of page_url is an image URL that the reader hands to Fresco.
        JSONArray array = new JSONObject(body).getJSONArray("page_url");
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
