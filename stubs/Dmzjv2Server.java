package com.galnevia.idomanhua.stubs;

import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.List;
import java.util.stream.*;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Dmzj v2 API server, which can't be had here: a JDK-only HTTP server with 50
 * comics of its own (see the README).
 */
public class Dmzjv2Server {
    static final String[] CATEGORIES = {"", "冒险", "欢乐向", "格斗", "科幻"};

    // Comic i of 1 to 50: category 1 + i % 4, area 1 + i % 3, 2 + i % 3 chapters; 19 and 37 are prime
    // to 50, so no two comics share an update time or a reader count.
    static String item(int i, String host) {
        return "{\"id\":\"" + (100 + i) + "\",\"title\":\"" + (i == 7 ? "缘之家物语" : "Comic " + i)
                + "\",\"authors\":\"Author " + i % 5 + "\",\"status\":\"" + (i % 2 == 0 ? "连载中" : "已完结")
                + "\",\"cover\":\"" + host + "/img/cover/" + i + ".png\",\"types\":\"" + CATEGORIES[1 + i % 4]
                + "\",\"last_updatetime\":" + (1700000000L + i * 19 % 50 * 86400L) + ",\"num\":"
                + (i * 37 % 50 + 1) * 1000 + ",\"last_name\":\"第" + (2 + i % 3) + "话\"";
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Dmzjv2 stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 404, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] p = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                .replaceAll("\\.(json|png)$", "").substring(1).split("/");
        Stream<Integer> comics = IntStream.rangeClosed(1, 50).boxed();
        if (p[0].equals("classify")) {
            // classify/category-area/order/page: 0 or nothing takes all; order 1 by update, else by readers.
            String[] f = p[1].split("-", -1);
            list(exchange, host, comics.filter(i -> f[0].matches("0?|" + (1 + i % 4)) && f[1].matches("0?|" + (1 + i % 3)))
                    .sorted(Comparator.comparing(i -> p[2].equals("1") ? -(i * 19 % 50) : -(i * 37 % 50))), p[3]);
        } else if (p[0].equals("search")) {
            list(exchange, host, comics.filter(i -> item(i, host).split("\"")[7].contains(p[3])), p[4]);
        } else if (p[0].equals("comic")) {
            int i = Integer.parseInt(p[1]) - 100;
            List<String> chapters = new ArrayList<>();
            for (int k = 2 + i % 3; k >= 1; k--) {
                chapters.add("{\"chapter_id\":\"" + (i * 1000 + k) + "\",\"chapter_title\":\"第" + k + "话\"}");
            }
            json(exchange, i < 1 || i > 50 ? null : item(i, host) + ",\"description\":\"The story of comic " + i
                    + ".\",\"chapters\":[" + String.join(",", chapters) + "]}");
        } else if (p[0].equals("chapter")) {
            int i = Integer.parseInt(p[1]) - 100, k = Integer.parseInt(p[2]) - i * 1000;
            json(exchange, i < 1 || i > 50 || k < 1 || k > 2 + i % 3 ? null : IntStream.rangeClosed(1, 3)
                    .mapToObj(n -> "\"" + host + "/img/" + p[1] + "/" + p[2] + "/" + n + ".png\"")
                    .collect(Collectors.joining(",", "{\"page_url\":[", "]}")));
        } else if (p[0].equals("img")) {
            // Every image, whether cover or page, is served as a one-pixel PNG whose colour comes
            // from the hash of its path, unlike the real service, which serves the actual artwork.
            BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, String.join("/", p).hashCode());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, png.toByteArray());
        } else {
            json(exchange, null);
        }
    }

    static void list(HttpExchange exchange, String host, Stream<Integer> comics, String page) throws IOException {
        json(exchange, comics.skip(Integer.parseInt(page) * 20L).limit(20).map(i -> item(i, host) + "}")
                .collect(Collectors.joining(",", "[", "]")));
    }

    static void json(HttpExchange exchange, String json) throws IOException {
        send(exchange, json == null ? 404 : 200, String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
