/*
 * Part of the stand-in API server (see ApiServer): browsing the videos. Categories (vod/classify), a
 * category's videos filtered and sorted (vod/data), topics (topic/index, topic/info), stars by kind
 * (star/index, star/data), a star and their videos (star/info, star/vod), and favourite topics
 * through fav/add (type topic; listed by fav/topic, removed by fav/del).
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BrowseRoutes {
    /** The fields of a video that vod/type lists and vod/data filters by. */
    static final List<String> FILTERS = List.of("area", "lang", "year", "letter");
    private final ApiServer server;
    private final Store store;
    private final Routes routes;
    private final MineRoutes mine;

    BrowseRoutes(ApiServer server, Routes routes, MineRoutes mine, Map<String, Routes.Route> map) {
        this.server = server;
        this.store = server.store;
        this.routes = routes;
        this.mine = mine;
        map.put("vod/classify", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : store.list("types")) l.add(Routes.o("id", Routes.i(t, "id"), "name", str(t, "name"), "fid", 0));
            return Routes.page(l, c, Math.max(1, c.num("size", 20)));
        });
        map.put("vod/data", this::vodData);
        map.put("topic/index", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : store.list("topics")) l.add(topic(t, null));
            return Routes.page(l, c, 10);
        });
        map.put("topic/info", this::topicInfo);
        map.put("star/index", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : store.list("star_types")) {
                JsonArray stars = new JsonArray();
                for (JsonObject s : starsOf(Routes.i(k, "id"))) stars.add(Routes.o("id", Routes.i(s, "id"), "name", str(s, "name"), "pic", routes.img(s, 270, 380)));
                l.add(Routes.o("id", Routes.i(k, "id"), "name", str(k, "name"), "star", stars));
            }
            return Routes.page(l, c, 10);
        });
        map.put("star/data", c -> {
            if (store.find("star_types", c.num("cid", 0)) == null) throw new ApiServer.Refusal(0, "分类不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : starsOf(c.num("cid", 0))) l.add(star(s));
            return Routes.page(l, c, 12);
        });
        map.put("star/info", c -> {
            JsonObject s = store.find("stars", c.num("id", 0));
            if (s == null) throw new ApiServer.Refusal(0, "明星不存在");
            return star(s);
        });
        map.put("star/vod", c -> {
            String actor = c.str("actor");
            int cid = c.num("cid", 0);
            List<JsonObject> l = new ArrayList<>();
            if (!actor.isEmpty()) {
                for (JsonObject v : routes.videosOf(cid)) {
                    if (List.of(str(v, "actor").split(",")).contains(actor)) l.add(routes.vodItem(v));
                }
            }
            return Routes.page(l, c, 12);
        });
        Routes.Route favAdd = map.get("fav/add");
        map.put("fav/add", c -> c.str("type").equals("topic") ? favTopic(c) : favAdd.handle(c));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> starsOf(int cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : store.list("stars")) if (Routes.i(s, "cid") == cid) l.add(s);
        return l;
    }

    /** A StarBean: the data's fields, its picture and share text. */
    private JsonObject star(JsonObject s) {
        JsonObject b = s.deepCopy();
        b.addProperty("pic", routes.img(s, 270, 380));
        b.addProperty("hits", String.valueOf(Routes.i(s, "hits")));
        b.addProperty("share_text", "来看看" + str(s, "name") + "的作品");
        b.addProperty("share_url", server.origin + "/page/star?id=" + Routes.i(s, "id"));
        return b;
    }

    /** A topic as lists show it, with the user's favourite flag when a user is given. */
    private JsonObject topic(JsonObject t, Store.Account a) {
        JsonObject b = Routes.o("id", Routes.i(t, "id"), "name", str(t, "name"), "pic", routes.img(t, 640, 300), "text", str(t, "text"));
        if (a != null) b.addProperty("fav", mine.favs(a, "topic").contains(Routes.i(t, "id")) ? 1 : 0);
        return b;
    }

    /** topic/info (id, page): the topic and a page of its videos, each with the user's favourite flag. */
    private JsonElement topicInfo(ApiServer.Call c) {
        JsonObject t = store.find("topics", c.num("id", 0));
        if (t == null) throw new ApiServer.Refusal(0, "专题不存在");
        Store.Account a = c.userOrGuest();
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("vods")) {
            JsonObject v = store.find("videos", id.getAsInt());
            JsonObject b = routes.vodItem(v);
            b.addProperty("actor", str(v, "actor"));
            b.addProperty("text", str(v, "text"));
            b.addProperty("fav", a != null && a.favVod.contains(id.getAsInt()) ? 1 : 0);
            l.add(b);
        }
        JsonObject p = Routes.page(l, c, 10);
        p.add("info", topic(t, a));
        return p;
    }

    /** fav/add (did, type topic): toggles the topic in the user's favourites. */
    private JsonElement favTopic(ApiServer.Call c) {
        JsonObject t = store.find("topics", c.num("did", 0));
        if (t == null) throw new ApiServer.Refusal(0, "专题不存在");
        Set<Integer> set = mine.favs(c.user(), "topic");
        int id = Routes.i(t, "id");
        boolean on = set.add(id);
        if (!on) set.remove(id);
        JsonObject b = topic(t, c.user());
        b.addProperty("fav", on ? 1 : 0);
        return b;
    }

    /** A sort figure of a video: id, or uptime/dhits/rhits/zhits/yhits from vod_sort, or score. */
    private double sortValue(JsonObject v, String sort) {
        if (sort.equals("id")) return Routes.i(v, "id");
        if (sort.equals("score")) return Double.parseDouble(str(v, "score"));
        JsonObject s = store.find("vod_sort", Routes.i(v, "id"));
        return s == null ? 0 : Routes.i(s, sort);
    }

    /**
     * vod/data (cid, sort, state, page, size): a category's videos (all for cid 0 or none), highest
     * first by sort; state 1 keeps finished ones, 2 the ones still being updated ("更新至…"); each of
     * the filters area, lang, year and letter given keeps the videos with that value.
     */
    private JsonElement vodData(ApiServer.Call c) {
        int cid = c.num("cid", 0);
        if (cid != 0 && store.find("types", cid) == null) throw new ApiServer.Refusal(0, "分类不存在");
        String sort = c.str("sort");
        int state = c.num("state", 0);
        Store.Account a = c.userOrGuest();
        List<JsonObject> vs = routes.videosOf(cid);
        if (state != 0) vs.removeIf(v -> str(v, "state").startsWith("更新") != (state == 2));
        for (String k : FILTERS) if (!c.str(k).isEmpty()) vs.removeIf(v -> !c.str(k).equals(str(v, k)));
        if (List.of("id", "uptime", "dhits", "rhits", "zhits", "yhits", "score").contains(sort)) {
            vs.sort(Comparator.comparingDouble((JsonObject v) -> sortValue(v, sort)).reversed());
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : vs) {
            JsonObject b = routes.vodItem(v);
            b.addProperty("actor", str(v, "actor"));
            b.addProperty("text", str(v, "text"));
            b.addProperty("fav", a != null && a.favVod.contains(Routes.i(v, "id")) ? 1 : 0);
            l.add(b);
        }
        return Routes.page(l, c, Math.max(1, c.num("size", 12)));
    }
}
