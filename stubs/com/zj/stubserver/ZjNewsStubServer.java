/*
 * The news list is the same four items from NEWS on every call, because only app_id is read. Each
 * article page and picture is generated here, not fetched from a real feed.
 */
package com.zj.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Stand-in for the news feed's server (com.zj.zjnews.net.ApiUrls), an external host the app cannot reach
 * here. Runs on 127.0.0.1 at a free port and sets the system property "zjnews.server" that ApiUrls reads.
 * Answers the news list of the app "YOUR_ZJ_APP_ID" from its own few items, whose pictures and article pages
 * (each item's "url") it serves itself.
 */
public class ZjNewsStubServer {
    /** title, source, read count, time of each news item. */
    static final String[][] NEWS = {
            {"City opens a new riverside park", "Stub Daily", "1520", "08:30"},
            {"Local team wins the spring cup", "Stub Sports", "980", "09:12"},
            {"Rain expected over the weekend", "Stub Weather", "2311", "10:05"},
            {"Library extends its opening hours", "Stub Daily", "412", "11:47"}};

    private static ZjNewsStubServer instance;
    private final String base;

    public static synchronized ZjNewsStubServer start() {
        if (instance == null) {
            try {
                instance = new ZjNewsStubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("zjnews.server", instance.base);
        return instance;
    }

    private ZjNewsStubServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "zj-news-stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String getBase() {
        return base;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = ZjStubServer.form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(ZjStubServer.form(ZjStubServer.readBody(ex.getRequestBody())));
        }
        try {
            if (path.equals("/api/android/v1/news")) {
                ZjStubServer.send(ex, news(q.get("app_id")));
            } else if (path.matches("/news/[1-" + NEWS.length + "]\\.html")) {
                String[] item = NEWS[path.charAt(6) - '1'];
                ZjStubServer.sendBytes(ex, "text/html; charset=utf-8", ("<html><head><title>" + item[0] + "</title></head><body><h1>"
                        + item[0] + "</h1><p>" + item[1] + ", " + item[3] + "</p><p>The article of the stand-in news feed.</p></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                ZjStubServer.sendBytes(ex, "image/png", ZjStubServer.picture(path));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JSONObject news(String appId) throws JSONException {
        if (!ZjStubServer.APP_ID.equals(appId)) {
            return ZjStubServer.envelope(40001, "unknown app", null);
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < NEWS.length; i++) {
            list.put(new JSONObject().put("title", NEWS[i][0]).put("source", NEWS[i][1])
                    .put("read_count", Integer.parseInt(NEWS[i][2])).put("time", NEWS[i][3])
                    .put("image", base + "/media/news-" + (i + 1) + "-thumb.png").put("url", base + "/news/" + (i + 1) + ".html"));
        }
        return ZjStubServer.envelope(200, "ok", new JSONObject().put("list", list));
    }
}
