/*
 * Part of the stand-in API server (see ApiServer): what the video details screen's sheets and pages
 * need beyond VideoRoutes — the comments of a video (comment/index and comment/add with vid, kept
 * with the community's comments so that like, delete, replies and reports work on them alike), the
 * image of a playback report (feedback/uppic, kept in memory) and its pictures on feedback/send,
 * and the actors of vod/info as the intro page lists them (starlist).
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VideoRoutes3 {
    private final ApiServer server;
    private final Store store;
    private final Routes routes;
    private final CommunityRoutes community;

    VideoRoutes3(ApiServer server, Routes routes, CommunityRoutes community, Map<String, Routes.Route> map) {
        this.server = server;
        this.store = server.store;
        this.routes = routes;
        this.community = community;
        Routes.Route index = map.get("comment/index"), add = map.get("comment/add");
        map.put("comment/index", c -> c.str("vid").isEmpty() ? index.handle(c) : Routes.page(comments(c), c, Math.max(1, c.num("size", 7))));
        map.put("comment/add", c -> c.str("vid").isEmpty() && Routes.i(community.comments.getOrDefault(c.num("fid", 0), new JsonObject()), "vid") == 0
                ? add.handle(c) : addComment(c));
        map.put("feedback/uppic", this::upload);
        Routes.Route send = map.get("feedback/send");
        map.put("feedback/send", c -> pictures(send.handle(c), c.str("pic")));
        Routes.Route info = map.get("vod/info");
        map.put("vod/info", c -> actors(info.handle(c)));
    }

    /** The top-level comments of the video vid, oldest first. */
    private List<JsonObject> comments(ApiServer.Call c) {
        Store.Account viewer = c.userOrGuest();
        int vid = c.num("vid", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : community.comments.values())
            if (Routes.i(o, "vid") == vid && Routes.i(o, "fid") == 0) l.add(community.comment(viewer, o));
        return l;
    }

    /** comment/add (vid, text, fid): a comment on the video, or a reply to its comment fid (also without vid). */
    private JsonElement addComment(ApiServer.Call c) {
        Store.Account a = c.user();
        if (c.str("text").isBlank()) throw new ApiServer.Refusal(0, "没有输入任何内容~");
        int vid = c.num("vid", 0), fid = c.num("fid", 0);
        if (fid > 0) {
            JsonObject parent = community.comments.get(fid);
            if (parent == null) throw new ApiServer.Refusal(0, "评论不存在");
            vid = Routes.i(parent, "vid");
        }
        if (store.find("videos", vid) == null) throw new ApiServer.Refusal(0, "影片不存在");
        int id = community.nextComment++;
        community.comments.put(id, Routes.o("id", id, "bid", 0, "vid", vid, "fid", fid, "uid", a.id, "text", c.str("text"),
                "addtime", Routes.date(Store.now()), "vip", 0));
        return null;
    }

    /** feedback/uppic: the image part of a multipart POST, answered with its address as pic_path. */
    private JsonElement upload(ApiServer.Call c) {
        c.user();
        if (c.files.isEmpty()) throw new ApiServer.Refusal(0, "请选择图片");
        return Routes.o("pic_path", server.origin + "/media/up/" + store.putUpload(c.files.values().iterator().next()));
    }

    /** Keeps the report's uploaded images (pic, comma-separated) as its list. */
    private JsonElement pictures(JsonElement feedback, String pic) {
        JsonArray list = new JsonArray();
        for (String p : pic.split(",")) if (!p.isBlank()) list.add(p.trim());
        if (feedback != null && feedback.isJsonObject()) feedback.getAsJsonObject().add("list", list);
        return feedback;
    }

    /** vod/info with the stars named among its actors (id, name, pic). */
    private JsonElement actors(JsonElement info) {
        JsonObject v = info.getAsJsonObject();
        JsonElement actor = v.get("actor");
        List<String> names = actor == null || actor.isJsonNull() ? List.of() : List.of(actor.getAsString().split(","));
        JsonArray stars = new JsonArray();
        for (JsonObject s : store.list("stars"))
            if (names.contains(s.get("name").getAsString())) stars.add(Routes.o("id", Routes.i(s, "id"), "name", s.get("name"), "pic", routes.img(s, 270, 380)));
        v.add("starlist", stars);
        return v;
    }
}
