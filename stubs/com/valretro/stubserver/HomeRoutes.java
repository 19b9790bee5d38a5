/*
 * Part of the stand-in API server (see ApiServer): the home tab's categories (vod/type) and the video
 * search (vod/search), from the types and videos of data.json.
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HomeRoutes {
    private final Store store;
    private final Routes routes;

    HomeRoutes(ApiServer server, Routes routes, Map<String, Routes.Route> map) {
        this.store = server.store;
        this.routes = routes;
        map.put("vod/type", c -> type());
        map.put("vod/search", this::search);
    }

    /**
     * ClassifyTypeBean: nav is the home tabs (推荐 with id 0, then each category), type the categories;
     * area, lang, year and letter the values the videos have, each once.
     */
    private JsonElement type() {
        JsonArray nav = new JsonArray();
        JsonArray type = new JsonArray();
        nav.add(Routes.o("id", 0, "name", "推荐"));
        for (JsonObject t : store.list("types")) {
            JsonObject b = Routes.o("id", Routes.i(t, "id"), "name", t.get("name").getAsString());
            nav.add(b);
            type.add(b);
        }
        JsonObject r = Routes.o("nav", nav, "type", type);
        for (String k : BrowseRoutes.FILTERS) {
            JsonArray values = new JsonArray();
            for (JsonObject v : store.list("videos")) if (v.has(k) && !values.contains(v.get(k))) values.add(v.get(k));
            r.add(k, values);
        }
        return r;
    }

    /**
     * SearchBean (key): hot holds the videos whose name, actors or tags hold the key, most watched first
     * (without a key, the most watched videos); love the other videos of the matches' categories.
     */
    private JsonElement search(ApiServer.Call c) {
        String key = c.str("key").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject v : routes.videosOf(0)) {
            String text = (v.get("name").getAsString() + " " + str(v, "actor") + " " + v.get("tags")).toLowerCase(Locale.ROOT);
            if (key.isEmpty() || text.contains(key)) hot.add(routes.vodItem(v));
        }
        hot.sort(Comparator.comparingInt((JsonObject b) -> Integer.parseInt(b.get("hits").getAsString())).reversed());
        if (key.isEmpty() && hot.size() > 10) hot = hot.subList(0, 10);
        JsonArray love = new JsonArray();
        if (!key.isEmpty()) {
            Set<Integer> ids = new HashSet<>();
            Set<String> kinds = new HashSet<>();
            for (JsonObject b : hot) {
                ids.add(Routes.i(b, "id"));
                kinds.add(b.get("type").getAsString());
            }
            for (JsonObject v : routes.videosOf(0)) {
                JsonObject b = routes.vodItem(v);
                if (!ids.contains(Routes.i(b, "id")) && kinds.contains(b.get("type").getAsString()) && love.size() < 6) love.add(b);
            }
        }
        JsonArray h = new JsonArray();
        for (JsonObject b : hot) h.add(b);
        return Routes.o("hot", h, "love", love);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
