/*
 * Part of the stand-in API server (see ApiServer): coins and welfare — the daily sign-in (user/qiandao,
 * or task/send with the server's time) and its doubling after a reward video, the task list, the
 * reward-video task, exchanging coins for VIP days with the coin and video records, card keys held in
 * data.json's "welfare" (each used once) with their records, and invites. Real-money payment
 * (pay/send of any type but card) answers unpaid.
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WelfareRoutes {
    private final ApiServer server;
    private final Store store;
    private final Routes routes;
    private final Routes.Route signIn;
    private final Map<Integer, List<JsonObject>> coinLog = new HashMap<>(); // user id -> {text, addtime, cid, cion}, newest first
    private final Map<Integer, List<JsonObject>> cardLog = new HashMap<>(); // user id -> {pass, paytime, type, nums}, newest first
    private final Map<Integer, Integer> doubled = new HashMap<>(); // user id -> day the sign-in was doubled
    private final Map<Integer, int[]> videos = new HashMap<>(); // user id -> {day, reward videos claimed that day}
    private final Map<Integer, Integer> inviter = new HashMap<>(); // invited user id -> inviter id
    private final Set<String> usedCards = new HashSet<>();

    WelfareRoutes(ApiServer server, Routes routes, Map<String, Routes.Route> map) {
        this.server = server;
        this.store = server.store;
        this.routes = routes;
        signIn = map.get("user/qiandao");
        map.put("user/qiandao", c -> {
            JsonObject u = signIn.handle(c).getAsJsonObject();
            log(c.user(), "每日签到", 1, dayCoins(u));
            return u;
        });
        map.put("init/time", c -> Routes.o("time", String.valueOf(Store.now())));
        map.put("task/index", this::taskIndex);
        map.put("task/send", this::taskSend);
        map.put("task/vod", this::taskVod);
        map.put("user/fanbei", this::fanbei);
        map.put("exchange/index", this::exchangeIndex);
        map.put("exchange/send", this::exchangeSend);
        map.put("exchange/lists", c -> Routes.page(coinLog.getOrDefault(c.user().id, new ArrayList<>()), c, 15));
        map.put("exchange/vod", this::exchangeVod);
        map.put("pay/send", this::paySend);
        map.put("pay/cardlist", c -> Routes.page(cardLog.getOrDefault(c.user().id, new ArrayList<>()), c, 15));
        map.put("share/index", this::shareIndex);
        map.put("user/invitatione", this::invite);
    }

    private JsonObject cfg() {
        return store.data.getAsJsonObject("welfare");
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cfg().getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private void log(Store.Account a, String text, int cid, int cion) {
        coinLog.computeIfAbsent(a.id, k -> new ArrayList<>()).add(0,
                Routes.o("text", text, "addtime", Routes.date(Store.now()), "cid", cid, "cion", String.valueOf(cion)));
    }

    /** The coins of the round's day that a User (as Routes.user gives it) has reached. */
    private static int dayCoins(JsonObject u) {
        int day = u.get("qdnum").getAsInt();
        return day == 0 ? 0 : u.getAsJsonArray("qdlist").get(day - 1).getAsJsonObject().get("cion").getAsInt();
    }

    private boolean signedToday(Store.Account a) {
        return a.signDays.contains(Store.today());
    }

    private void extendVip(Store.Account a, int days) {
        a.vipUntil = Math.max(a.vipUntil, Store.now()) + days * 86400L;
    }

    /** TaskBean: balance, streak, today's sign-in coins, the round's coins and the tasks with their state. */
    private JsonElement taskIndex(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject u = routes.user(a, null).getAsJsonObject();
        int today = signedToday(a) ? dayCoins(u) * (doubled.getOrDefault(a.id, -1) == Store.today() ? 2 : 1) : 0;
        JsonArray signin = new JsonArray();
        for (JsonElement d : u.getAsJsonArray("qdlist")) signin.add(d.getAsJsonObject().get("cion").getAsString());
        JsonArray tasks = new JsonArray();
        for (JsonObject t : list("tasks")) {
            JsonObject item = t.deepCopy();
            int id = t.get("id").getAsInt();
            boolean done = id == 0 ? signedToday(a) : id == 99 && videosToday(a)[1] >= t.get("nums").getAsInt();
            item.addProperty("state", done ? 1 : 0);
            tasks.add(item);
        }
        return Routes.o("cion", String.valueOf(a.cion), "qdnum", u.get("qdnum"), "day_cion", today,
                "is_sign", signedToday(a) ? 1 : 0, "signin", signin, "list", tasks);
    }

    /** task/send (type signin, tid 0, time from init/time): the daily sign-in; TaskSendBean with its coins. */
    private JsonElement taskSend(ApiServer.Call c) {
        Store.Account a = c.user();
        long time;
        try {
            time = Long.parseLong(c.str("time"));
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal(0, "请求时间无效");
        }
        if (Math.abs(Store.now() - time) > 300) throw new ApiServer.Refusal(0, "请求已过期");
        if (c.num("tid", 0) != 0 || !c.str("type").equals("signin")) throw new ApiServer.Refusal(0, "任务不存在");
        JsonObject u = signIn.handle(c).getAsJsonObject();
        log(a, "每日签到", 1, dayCoins(u));
        return Routes.o("cion", String.valueOf(dayCoins(u)));
    }

    private int[] videosToday(Store.Account a) {
        int[] v = videos.computeIfAbsent(a.id, k -> new int[2]);
        if (v[0] != Store.today()) {
            v[0] = (int) Store.today();
            v[1] = 0;
        }
        return v;
    }

    /** task/vod: the reward-video task's coins, a few times a day. */
    private JsonElement taskVod(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject task = null;
        for (JsonObject t : list("tasks")) if (t.get("id").getAsInt() == 99) task = t;
        int[] v = videosToday(a);
        if (v[1] >= task.get("nums").getAsInt()) throw new ApiServer.Refusal(0, "今日观看次数已用完");
        v[1]++;
        a.cion += task.get("cion").getAsInt();
        log(a, task.get("name").getAsString(), 1, task.get("cion").getAsInt());
        return routes.user(a, null);
    }

    /** user/fanbei: once a day, after the day's sign-in, its coins again. */
    private JsonElement fanbei(ApiServer.Call c) {
        Store.Account a = c.user();
        if (!signedToday(a)) throw new ApiServer.Refusal(0, "今日还未签到");
        if (doubled.getOrDefault(a.id, -1) == Store.today()) throw new ApiServer.Refusal(0, "今日已翻倍");
        doubled.put(a.id, (int) Store.today());
        int coins = dayCoins(routes.user(a, null).getAsJsonObject());
        a.cion += coins;
        log(a, "签到翻倍", 1, coins);
        return routes.user(a, null);
    }

    /** VipBaseBean: a page of the offers (coins for VIP days), the balance and VIP state. */
    private JsonElement exchangeIndex(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject p = Routes.page(list("exchange"), c, Math.max(1, c.num("size", 15)));
        p.addProperty("cion", a.cion);
        p.addProperty("vip", a.vip() ? 1 : 0);
        p.addProperty("viptime", a.vip() ? Routes.date(a.vipUntil) : "");
        return p;
    }

    /** exchange/send (day): spends the offer's coins and adds its days of VIP. */
    private JsonElement exchangeSend(ApiServer.Call c) {
        Store.Account a = c.user();
        for (JsonObject o : list("exchange")) {
            if (o.get("day").getAsInt() != c.num("day", 0)) continue;
            int cost = o.get("cion").getAsInt();
            if (a.cion < cost) throw new ApiServer.Refusal(0, "金币不足，还差" + (cost - a.cion) + "金币");
            a.cion -= cost;
            extendVip(a, o.get("day").getAsInt());
            log(a, "兑换" + o.get("name").getAsString(), 2, cost);
            return o;
        }
        throw new ApiServer.Refusal(0, "兑换项不存在");
    }

    /** exchange/vod: the videos whose episodes the user bought with coins. */
    private JsonElement exchangeVod(ApiServer.Call c) {
        Store.Account a = c.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : store.list("videos")) {
            boolean bought = false;
            for (JsonElement p : v.getAsJsonArray("play")) {
                for (JsonElement j : p.getAsJsonObject().getAsJsonArray("ji")) bought |= a.bought.contains(j.getAsJsonObject().get("id").getAsInt());
            }
            if (bought) {
                JsonObject b = routes.vodItem(v);
                b.add("vid", b.get("id"));
                l.add(b);
            }
        }
        return Routes.page(l, c, Math.max(1, c.num("size", 15)));
    }

    /** pay/send: type card redeems a card key once (VIP days or coins); real-money types answer unpaid. */
    private JsonElement paySend(ApiServer.Call c) {
        Store.Account a = c.user();
        if (!c.str("type").equals("card")) throw new ApiServer.Refusal(0, "支付未完成");
        String pass = c.str("card").trim();
        for (JsonObject card : list("cards")) {
            if (!card.get("pass").getAsString().equals(pass)) continue;
            if (!usedCards.add(pass)) throw new ApiServer.Refusal(0, "卡密已被使用");
            int type = card.get("type").getAsInt(), nums = card.get("nums").getAsInt();
            if (type == 1) extendVip(a, nums);
            else a.cion += nums;
            if (type != 1) log(a, "卡密兑换", 1, nums);
            cardLog.computeIfAbsent(a.id, k -> new ArrayList<>()).add(0,
                    Routes.o("pass", pass, "paytime", Routes.date(Store.now()), "type", type, "nums", nums));
            return type == 1 ? Routes.o("day", nums, "cion", 0) : Routes.o("day", 0, "cion", nums);
        }
        throw new ApiServer.Refusal(0, "卡密不存在");
    }

    /** InviteFriendBean: the user's invite link and rules, the friends invited and the latest invites. */
    private JsonElement shareIndex(ApiServer.Call c) {
        Store.Account a = c.user();
        int day = cfg().get("invite_day").getAsInt();
        JsonArray my = new JsonArray(), all = new JsonArray();
        for (Map.Entry<Integer, Integer> e : inviter.entrySet()) {
            Store.Account friend = store.accounts.get(e.getKey()), by = store.accounts.get(e.getValue());
            all.add(Routes.o("nickname", by.nickname, "nums", 1, "vipday", day));
            if (by.id == a.id) my.add(Routes.o("nickname", friend.nickname, "nums", 1, "vipday", day));
        }
        String url = server.origin + "/page/share?uid=" + a.id;
        String text = store.config().get("share_text").getAsString();
        return Routes.o("text", cfg().get("invite_text").getAsString(), "nums", my.size(), "day", day,
                "vipday", my.size() * day, "share_rules", cfg().get("invite_rules"), "share_url", url,
                "share_pic", "", "share_text", text, "qrcode", url, "share_txt", text + " " + url, "list", all, "my", my);
    }

    /** user/invitatione (fid: the inviter's id): once per user; the inviter earns the invite's VIP days. */
    private JsonElement invite(ApiServer.Call c) {
        Store.Account a = c.user();
        Store.Account by = store.accounts.get(c.num("fid", 0));
        if (by == null || by.id == a.id) throw new ApiServer.Refusal(0, "邀请人无效");
        if (inviter.containsKey(a.id)) throw new ApiServer.Refusal(0, "已填写过邀请人");
        inviter.put(a.id, by.id);
        extendVip(by, cfg().get("invite_day").getAsInt());
        return null;
    }
}
