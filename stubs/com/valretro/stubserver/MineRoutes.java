/*
 * Part of the stand-in API server (see ApiServer): the routes of the user's own pages — watch history
 * with deletion, favourites of each kind with deletion, purchase records of books and comics,
 * recharge records (none: real-money payment answers unpaid), and feedback with its images and replies.
 */
package com.valretro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MineRoutes {
    private final ApiServer server;
    private final Store store;
    private final Routes routes;
    /** Favourites other than videos and posts: user id -> type (topic, myopia) -> item ids of that data section. */
    private final Map<Integer, Map<String, Set<Integer>>> favs = new HashMap<>();
    /** Purchases: user id -> "fid:book id" -> the record as BuyRecordAdapter shows it. */
    private final Map<Integer, Map<String, JsonObject>> buys = new HashMap<>();
    private final Map<Integer, List<JsonObject>> feedback = new HashMap<>(); // user id -> newest first
    private long nextFeedback = 1;
    private static final Map<String, String> SECTIONS = Map.of("topic", "topics", "myopia", "myopia");

    MineRoutes(ApiServer server, Routes routes, Map<String, Routes.Route> map) {
        this.server = server;
        this.store = server.store;
        this.routes = routes;
        map.put("watch/index", this::watchIndex);
        map.put("watch/del", this::watchDel);
        map.put("fav/topic", c -> favList(c, "topic"));
        map.put("fav/myopia", c -> favList(c, "myopia"));
        map.put("fav/del", this::favDel);
        map.put("buy/index", this::buyIndex);
        map.put("pay/lists", this::payLists);
        map.put("feedback/type", c -> Routes.o("list", store.array("feedback_types")));
        map.put("feedback/uppic", this::feedbackUpload);
        map.put("feedback/send", this::feedbackSend);
        map.put("feedback/index", c -> Routes.page(feedbackOf(c.user()), c, Math.max(1, c.num("size", 10))));
        map.put("feedback/info", this::feedbackInfo);
        for (JsonObject seed : store.list("mine_seed")) {
            Store.Account a = store.byTel(seed.get("tel").getAsString());
            for (JsonElement b : seed.getAsJsonArray("buy")) {
                JsonObject o = b.getAsJsonObject();
                buy(a, o.get("fid").getAsInt(), o, o.get("nums").getAsInt(), o.get("cion").getAsInt());
            }
            for (JsonElement f : seed.getAsJsonArray("feedback")) {
                JsonObject o = f.getAsJsonObject();
                JsonObject fb = addFeedback(a, o.get("text").getAsString(), o.get("type").getAsString());
                fb.addProperty("reply_text", o.get("reply").getAsString());
                fb.addProperty("reply_time", Store.now());
            }
        }
    }

    /**
     * A purchase of `nums` chapters of a book (fid 1) or comic (fid 2), given by its id, name, author
     * and colour, for `cion` coins; the buying routes record it here.
     */
    void buy(Store.Account a, int fid, JsonObject book, int nums, int cion) {
        JsonObject r = buys.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).computeIfAbsent(fid + ":" + book.get("id"),
                k -> Routes.o("id", book.get("id"), "fid", fid, "name", book.get("name"), "author", book.get("author"),
                        "pic", routes.img(book, 270, 380), "nums", 0, "cion", "0"));
        r.addProperty("nums", r.get("nums").getAsInt() + nums);
        r.addProperty("cion", String.valueOf(r.get("cion").getAsInt() + cion));
    }

    /** pay/lists: the user's recharges, none, as no payment goes through here (it answers unpaid). */
    private JsonElement payLists(ApiServer.Call c) {
        c.user();
        return Routes.page(new ArrayList<JsonObject>(), c, 10);
    }

    /** watch/index: the videos the user watched, the latest first, with the place reached. */
    private JsonElement watchIndex(ApiServer.Call c) {
        Store.Account a = c.user();
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> w : a.watch.entrySet()) {
            JsonObject v = store.find("videos", w.getKey());
            if (v == null) continue;
            JsonObject b = routes.vodItem(v);
            long d = w.getValue().get("duration").getAsLong();
            b.add("watch", w.getValue());
            b.addProperty("type", "7"); // this server keeps no watch dates: all within the week
            b.addProperty("duration", String.format("观看至%02d:%02d", d / 60, d % 60));
            l.add(b);
        }
        Collections.reverse(l);
        return Routes.page(l, c, 10);
    }

    private static List<Integer> ids(String list) {
        List<Integer> l = new ArrayList<>();
        for (String s : list.split(",")) {
            try {
                l.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw new ApiServer.Refusal(0, "参数错误");
            }
        }
        return l;
    }

    /** watch/del (vid "3,7"): drops those videos from the history. */
    private JsonElement watchDel(ApiServer.Call c) {
        Store.Account a = c.user();
        for (int vid : ids(c.str("vid"))) a.watch.remove(vid);
        return null;
    }

    Set<Integer> favs(Store.Account a, String type) {
        if (type.equals("vod")) return a.favVod;
        if (!SECTIONS.containsKey(type)) throw new ApiServer.Refusal(0, "不支持的收藏类型");
        return favs.computeIfAbsent(a.id, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedHashSet<>());
    }

    /** fav/topic, fav/myopia: the user's favourites of that kind, from its data section. */
    private JsonElement favList(ApiServer.Call c, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : favs(c.user(), type)) {
            JsonObject item = store.find(SECTIONS.get(type), id);
            if (item != null) l.add(item);
        }
        return Routes.page(l, c, 10);
    }

    /** fav/del (did "5,9", type): removes those favourites of that kind. */
    private JsonElement favDel(ApiServer.Call c) {
        Set<Integer> set = favs(c.user(), c.str("type"));
        if (!set.removeAll(ids(c.str("did")))) throw new ApiServer.Refusal(0, "收藏不存在");
        return null;
    }

    /** buy/index (fid 1 books, 2 comics): the titles bought, with chapters bought and coins spent. */
    private JsonElement buyIndex(ApiServer.Call c) {
        int fid = c.num("fid", 1);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : buys.getOrDefault(c.user().id, Map.of()).values()) {
            if (r.get("fid").getAsInt() == fid) l.add(r);
        }
        return Routes.page(l, c, 10);
    }

    private List<JsonObject> feedbackOf(Store.Account a) {
        return feedback.computeIfAbsent(a.id, k -> new ArrayList<>());
    }

    private JsonObject addFeedback(Store.Account a, String text, String type) {
        JsonObject fb = Routes.o("id", nextFeedback++, "text", text, "type", type, "addtime", Routes.date(Store.now()),
                "reply_time", 0, "reply_text", "", "list", new ArrayList<String>());
        feedbackOf(a).add(0, fb);
        return fb;
    }

    /** feedback/uppic: the image part of a multipart POST, answered with its address as pic_path. */
    private JsonElement feedbackUpload(ApiServer.Call c) {
        c.user();
        if (c.files.isEmpty()) throw new ApiServer.Refusal(0, "请选择图片");
        return Routes.o("pic_path", server.upload(c.files.values().iterator().next()));
    }

    /** feedback/send (text, type, pic: the uploaded images, comma-separated): the user's question, unanswered until the service replies. */
    private JsonElement feedbackSend(ApiServer.Call c) {
        Store.Account a = c.user();
        if (c.str("text").trim().isEmpty()) throw new ApiServer.Refusal(0, "请输入反馈内容");
        JsonObject fb = addFeedback(a, c.str("text").trim(), c.str("type"));
        for (String p : c.str("pic").split(",")) if (!p.isBlank()) fb.getAsJsonArray("list").add(p.trim());
        return fb;
    }

    /** feedback/info (id): one of the user's questions with its reply. */
    private JsonElement feedbackInfo(ApiServer.Call c) {
        for (JsonObject fb : feedbackOf(c.user())) {
            if (fb.get("id").getAsString().equals(c.str("id"))) return fb;
        }
        throw new ApiServer.Refusal(0, "反馈不存在");
    }
}
