package com.galnevia.idomanhua.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Dmzj v2 API server, which can't be had here: a JDK-only HTTP server that
 * answers what the app's Dmzjv2 parser asks, computed from its own 50 comics. Every image is a
 * one-colour PNG. Run it alone with `java stubs/Dmzjv2Server.java PORT`, or call start(port).
 */
public class Dmzjv2Server {
    static final String[] CATEGORIES = {"", "冒险", "欢乐向", "格斗", "科幻"};
    static final String[] AREAS = {"", "日本", "韩国", "国漫"};
    static final int PAGE_SIZE = 20;

    static class Comic {
        int id;
        String title;
        int category;
        int area;
        long update;
        long readers;
        int chapters;

        Comic(int i) {
            id = 100 + i;
            title = i == 7 ? "缘之家物语" : "Comic " + i;
            category = 1 + i % 4;
            area = 1 + i % 3;
            // 19 and 37 are prime to 50, so updates and reader counts differ between all comics.
            update = 1700000000L + (i * 19 % 50) * 86400L;
            readers = (i * 37 % 50 + 1) * 1000L;
            chapters = 2 + i % 3;
        }

        String item(String host) {
            return "{\"id\":" + id + ",\"title\":" + quote(title) + ",\"authors\":\"Author " + id % 5
                    + "\",\"status\":\"" + (id % 2 == 0 ? "连载中" : "已完结") + "\",\"cover\":\"" + host
                    + "/img/cover/" + id + ".png\",\"types\":\"" + CATEGORIES[category] + "\",\"last_updatetime\":"
                    + update + ",\"num\":" + readers + ",\"last_name\":\"第" + chapters + "话\"}";
        }
    }

    static final List<Comic> COMICS = new ArrayList<>();

    static {
        for (int i = 1; i <= 50; i++) {
            COMICS.add(new Comic(i));
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Dmzjv2 stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 404, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1)
                .replace(".json", "").replace(".png", "").split("/");
        switch (path[0]) {
            case "classify": {
                // classify/category-area/order/page: value 0 or none takes all; order 1 by update, else by readers.
                String[] filter = path[1].split("-", -1);
                List<Comic> list = COMICS.stream()
                        .filter(c -> matches(filter[0], c.category) && matches(filter[1], c.area))
                        .sorted(Comparator.comparingLong(c -> path[2].equals("1") ? -c.update : -c.readers))
                        .collect(Collectors.toList());
                sendList(exchange, host, list, Integer.parseInt(path[3]));
                break;
            }
            case "search": {
                // search/show/0/keyword/page
                String keyword = path[3].toLowerCase(Locale.ROOT);
                sendList(exchange, host, COMICS.stream().filter(c -> c.title.toLowerCase(Locale.ROOT).contains(keyword))
                        .collect(Collectors.toList()), Integer.parseInt(path[4]));
                break;
            }
            case "comic": {
                Comic comic = find(path[1]);
                StringBuilder chapters = new StringBuilder();
                for (int k = comic.chapters; k >= 1; k--) {
                    chapters.append(chapters.length() == 0 ? "" : ",").append("{\"chapter_id\":\"")
                            .append(comic.id * 1000 + k).append("\",\"chapter_title\":\"第").append(k).append("话\"}");
                }
                String item = comic.item(host);
                sendJson(exchange, item.substring(0, item.length() - 1) + ",\"description\":"
                        + quote("The story of " + comic.title + ".") + ",\"chapters\":[" + chapters + "]}");
                break;
            }
            case "chapter": {
                // chapter/id/chapter_id: three pages a chapter of that comic.
                Comic comic = find(path[1]);
                int chapter = Integer.parseInt(path[2]) - comic.id * 1000;
                if (chapter < 1 || chapter > comic.chapters) {
                    throw new IllegalArgumentException("no chapter " + path[2]);
                }
                List<String> pages = new ArrayList<>();
                for (int n = 1; n <= 3; n++) {
                    pages.add(quote(host + "/img/" + path[1] + "/" + path[2] + "/" + n + ".png"));
                }
                sendJson(exchange, "{\"page_url\":[" + String.join(",", pages) + "]}");
                break;
            }
            case "img": {
                BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
                Color color = new Color(String.join("/", path).hashCode() & 0xFFFFFF);
                for (int x = 0; x < 60; x++) {
                    for (int y = 0; y < 80; y++) {
                        image.setRGB(x, y, color.getRGB());
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                break;
            }
            default:
                throw new IllegalArgumentException("unknown path");
        }
    }

    static boolean matches(String value, int actual) {
        return value.isEmpty() || value.equals("0") || value.equals(String.valueOf(actual));
    }

    static Comic find(String id) {
        return COMICS.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no comic " + id));
    }

    static void sendList(HttpExchange exchange, String host, List<Comic> list, int page) throws IOException {
        sendJson(exchange, "[" + list.stream().skip((long) page * PAGE_SIZE).limit(PAGE_SIZE).map(c -> c.item(host))
                .collect(Collectors.joining(",")) + "]");
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
