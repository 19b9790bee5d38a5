/*
 * Part of the stand-in API server (see ApiServer): the routes of the video details screen beyond
 * vod/info — "you may also like" pages, the barrage of each episode (kept in memory as users send
 * it), the watch time report, and the VIP payment, which no payment service stands behind here:
 * it answers unpaid.
 */
package com.valretro.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VideoRoutes {
    private final Store store;
    private final Routes routes;
    private final Map<Integer, List<JsonObject>> barrage = new HashMap<>(); // episode id -> comments
    private final Map<Integer, Long> watchSeconds = new HashMap<>(); // user id (0 for guests) -> seconds

    VideoRoutes(ApiServer server, Routes routes, Map<String, Routes.Route> map) {
        this.store = server.store;
        this.routes = routes;
        map.put("vod/love", this::love);
        map.put("barrage/index", c -> Routes.page(episode(c.num("jid", 0)), c, 100));
        map.put("barrage/send", this::sendBarrage);
        map.put("watch/duration", this::duration);
        map.put("pay/send", c -> {
            c.user();
            throw new ApiServer.Refusal(0, "支付未完成");
        });
    }

    /** vod/love (id, page): the other videos of its category. */
    private JsonObject love(ApiServer.Call c) {
        JsonObject v = store.find("videos", c.num("id", 0));
        if (v == null) throw new ApiServer.Refusal(0, "影片不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : routes.videosOf(Routes.i(v, "cid"))) {
            if (Routes.i(o, "id") != Routes.i(v, "id")) l.add(routes.vodItem(o));
        }
        return Routes.page(l, c, 10);
    }

    private List<JsonObject> episode(int jid) {
        return barrage.computeIfAbsent(jid, k -> new ArrayList<>());
    }

    /** barrage/send (jid, text, duration): a signed-in user's comment at a second of the episode. */
    private JsonObject sendBarrage(ApiServer.Call c) {
        Store.Account a = c.user();
        String text = c.str("text").trim();
        if (text.isEmpty()) throw new ApiServer.Refusal(0, "请输入弹幕内容");
        if (c.num("jid", 0) == 0) throw new ApiServer.Refusal(0, "剧集不存在");
        JsonObject b = Routes.o("time", c.num("duration", 0), "text", text, "color", "#FFFFFFFF", "uid", a.id);
        episode(c.num("jid", 0)).add(b);
        return b;
    }

    /** watch/duration (duration in seconds): adds to the user's watch time. */
    private JsonObject duration(ApiServer.Call c) {
        Store.Account a = c.userOrGuest();
        long total = watchSeconds.merge(a == null ? 0 : a.id, (long) c.num("duration", 0), Long::sum);
        return Routes.o("duration", total);
    }
}
