/*
 * Part of the stand-in API server (see ApiServer): the short videos (myopia/...) from the "myopia"
 * and "myopia_topics" sections of data.json — the feed a page at a time with its ads, a collection's
 * episodes, one video, plays, shares and error reports counted — and their favourites (the like
 * button): fav/add type myopia, and fav/myopia as full items. fav/del is MineRoutes'; the comments,
 * counted here, are CommunityRoutes' (by did).
 */
package com.valretro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShortVideoRoutes {
    private final ApiServer server;
    private final Store store;
    private final MineRoutes mine;
    private final CommunityRoutes community;
    private final Map<Integer, Integer> hits = new HashMap<>();
    private final Map<Integer, Integer> shares = new HashMap<>();
    final List<Integer> errors = new ArrayList<>(); // ids reported by myopia/error

    ShortVideoRoutes(ApiServer server, Map<String, Routes.Route> map, MineRoutes mine, CommunityRoutes community) {
        this.server = server;
        this.store = server.store;
        this.mine = mine;
        this.community = community;
        map.put("myopia/data", this::data);
        map.put("myopia/info", c -> item(find(c), c.userOrGuest()));
        map.put("myopia/hits", c -> count(c, hits));
        map.put("myopia/share", c -> count(c, shares));
        map.put("myopia/error", c -> {
            errors.add(Routes.i(find(c), "id"));
            return null;
        });
        Routes.Route other = map.get("fav/add");
        map.put("fav/add", c -> c.str("type").equals("myopia") ? favAdd(c) : other.handle(c));
        map.put("fav/myopia", c -> {
            Store.Account a = c.user();
            List<JsonObject> l = new ArrayList<>();
            for (int id : mine.favs(a, "myopia")) l.add(item(store.find("myopia", id), a));
            Collections.reverse(l); // newest first
            return Routes.page(l, c, 10);
        });
    }

    /** myopia/data: with ztid the episodes of that collection, else the feed (ads included), 10 a page. */
    private JsonElement data(ApiServer.Call c) {
        Store.Account a = c.userOrGuest();
        int ztid = c.num("ztid", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : store.list("myopia")) {
            if (ztid == 0 || Routes.i(v, "topic") == ztid) l.add(item(v, a));
        }
        if (ztid != 0 && l.isEmpty()) throw new ApiServer.Refusal(0, "合集不存在");
        return Routes.page(l, c, ztid == 0 ? 10 : Math.max(1, l.size()));
    }

    /** The short video named by the id parameter (or did). */
    private JsonObject find(ApiServer.Call c) {
        String id = c.str("id").isEmpty() ? c.str("did") : c.str("id");
        JsonObject v;
        try {
            v = store.find("myopia", Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            v = null;
        }
        if (v == null) throw new ApiServer.Refusal(0, "视频不存在");
        return v;
    }

    private JsonElement count(ApiServer.Call c, Map<Integer, Integer> counter) {
        JsonObject v = find(c);
        counter.merge(Routes.i(v, "id"), 1, Integer::sum);
        return null;
    }

    private JsonElement favAdd(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject v = find(c);
        mine.favs(a, "myopia").add(Routes.i(v, "id"));
        return item(v, a);
    }

    /** An SVideoBean: counts grow with plays, shares, comments and the users who like it. */
    private JsonObject item(JsonObject v, Store.Account viewer) {
        int id = Routes.i(v, "id");
        int likes = 0;
        for (Store.Account a : store.accounts.values()) if (mine.favs(a, "myopia").contains(id)) likes++;
        JsonObject topic = Routes.o("id", 0, "vid", 0, "num", 0, "name", "");
        JsonObject t = store.find("myopia_topics", Routes.i(v, "topic"));
        if (t != null) {
            int num = 0;
            for (JsonObject o : store.list("myopia")) if (Routes.i(o, "topic") == Routes.i(t, "id")) num++;
            topic = Routes.o("id", Routes.i(t, "id"), "vid", Routes.i(t, "vid"), "num", num, "name", t.get("name").getAsString());
        }
        String origin = server.origin;
        String color = v.get("color").getAsString();
        return Routes.o("id", String.valueOf(id), "nickname", v.get("nickname").getAsString(),
                "upic", origin + "/media/img/96x96/" + color + ".png", "cid", "",
                "pic", origin + "/media/img/360x640/" + color + ".png", "text", v.get("text").getAsString(),
                "playurl", origin + "/media/" + v.get("media").getAsString(), "type", v.has("adsurl") ? 2 : 0,
                "zan", String.valueOf(Routes.i(v, "zan") + likes),
                "hits", String.valueOf(Routes.i(v, "hits") + hits.getOrDefault(id, 0)),
                "share_num", String.valueOf(shares.getOrDefault(id, 0)),
                "comment_num", community.comments.values().stream().filter(o -> Routes.i(o, "did") == id).count(),
                "is_zan", viewer != null && mine.favs(viewer, "myopia").contains(id) ? 1 : 0,
                "addtime", v.get("addtime").getAsString(),
                "adsurl", v.has("adsurl") ? origin + v.get("adsurl").getAsString() : "",
                "share_url", origin + "/page/share?svid=" + id, "topic", topic);
    }
}
