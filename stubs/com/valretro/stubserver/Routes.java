/*
 * Part of the stand-in API server (see ApiServer): the answer of each route, worked out from the
 * request, the content of data.json and the state in Store. Routes are paths under /index.php/apiv1/,
 * and the domain routes (whitelist, domain/...) that the whitelist reply hands to the app.
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Routes {
    interface Route {
        JsonElement handle(ApiServer.Call c);
    }

    private final ApiServer server;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** The parsing service's token, handed to the app in init/index as jxtoken. */
    private final String jxToken = UUID.randomUUID().toString().replace("-", "");
    private final Map<Integer, Integer> vodHits = new HashMap<>();
    private final List<String> reportedUrls = new ArrayList<>();
    private final Map<String, List<JsonObject>> chats = new HashMap<>(); // live channel vid -> messages
    private final Map<Integer, Integer> gameVisits = new HashMap<>(); // user id (0 for guests) -> visits
    private final AccountRoutes accounts;

    Routes(ApiServer server) {
        this.server = server;
        this.store = server.store;
        // domain routes
        routes.put("whitelist", this::whitelist);
        routes.put("domain/error", this::whitelistAdd);
        routes.put("domain/parsing", this::parsing);
        routes.put("domain/ads_show", c -> adCount(c, 0));
        routes.put("domain/ads_click", c -> adCount(c, 1));
        routes.put("domain/game_report", this::gameReport);
        routes.put("domain/live", this::live);
        routes.put("domain/live/chat/lists", c -> page(chat(c.str("vid")), c, 50));
        routes.put("domain/live/chat/send", this::chatSend);
        // app start
        routes.put("init/index", this::init);
        routes.put("init/about", this::init);
        routes.put("init/txt", this::text);
        routes.put("ads/index", this::adsIndex);
        // accounts
        routes.put("user/reg", this::register);
        routes.put("user/passlog", this::passlog);
        routes.put("user/index", c -> user(c.user(), null));
        routes.put("user/qiandao", this::signIn);
        routes.put("user/uppic", this::avatar);
        accounts = new AccountRoutes(server, this, routes);
        new VideoRoutes(server, this, routes);
        // videos
        routes.put("vod/index", this::vodIndex);
        routes.put("vod/lists", this::vodLists);
        routes.put("vod/info", this::vodInfo);
        routes.put("vod/buy", this::vodBuy);
        routes.put("fav/add", c -> fav(c, true));
        routes.put("fav/del", c -> fav(c, false));
        routes.put("fav/vod", c -> page(vodList(c.user().favVod, null), c, 10));
        routes.put("watch/send", this::watchSend);
        routes.put("watch/index", c -> {
            Store.Account a = c.user();
            List<Integer> ids = new ArrayList<>(a.watch.keySet());
            java.util.Collections.reverse(ids);
            return page(vodList(ids, a), c, 10);
        });
        new BookRoutes(server, routes); // comics and novels
        MineRoutes mine = new MineRoutes(server, this, routes); // replaces watch/index and fav/del with fuller ones
        CommunityRoutes community = new CommunityRoutes(server, routes); // posts, boards, comments, follows, reports
        new ShortVideoRoutes(server, routes, mine, community); // short videos, their favourites through fav/add
        new BrowseRoutes(server, this, mine, routes); // categories, sorted lists, topics, stars; wraps fav/add
        new MyCommentRoutes(community, routes); // the user's own comments
        new WelfareRoutes(server, this, routes); // coins and welfare; wraps user/qiandao
        new HomeRoutes(server, this, routes); // home tabs (vod/type) and search (vod/search)
    }

    Route get(String route) {
        return routes.get(route);
    }

    /** Which JavaToCConfig key signs a route: 2 for game_report (RequestBean(map, true)), else 1. */
    static int signKey(String route) {
        return route.equals("domain/game_report") ? 2 : 1;
    }

    /** Which key encrypts data: 2 for the calls the app makes through RClient.getService1, else 1. */
    static int dataKey(String route) {
        switch (route) {
            case "whitelist":
            case "domain/error":
            case "domain/parsing":
            case "domain/ads_show":
            case "domain/ads_click":
            case "domain/live":
                return 2;
            default:
                return 1;
        }
    }

    // ---- helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : ApiServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static String date(long seconds) {
        return seconds <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** URL of a solid placeholder image in the item's colour. */
    String img(JsonObject item, int w, int h) {
        return server.origin + "/media/img/" + w + "x" + h + "/" + s(item, "color") + ".png";
    }

    /** A link of the data: paths starting with / are pages of this server. */
    private String link(JsonObject item) {
        String url = s(item, "url");
        return url.startsWith("/") ? server.origin + url : url;
    }

    private String media(String file) {
        return server.origin + "/media/" + file;
    }

    /** One page of a list as BaseBean reads it: {page, pagejs, nums, list}. */
    static JsonObject page(List<? extends JsonElement> all, ApiServer.Call c, int size) {
        int page = Math.max(1, c.num("page", 1));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) list.add(all.get(k));
        return o("page", page, "pagejs", (all.size() + size - 1) / size, "nums", all.size(), "list", list);
    }

    /** -1, 0 or 1 as dotted version a is lower than, equal to or higher than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? parse(x[k]) : 0, q = k < y.length ? parse(y[k]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- domain routes

    /** HostBean: the hosts allowed to play directly, and the domain URLs, all on this server. */
    private JsonElement whitelist(ApiServer.Call c) {
        JsonObject cfg = store.config();
        return o("host", List.of(server.origin.substring("http://".length())),
                "error_url", server.origin + "/domain/error",
                "parsing_url", server.origin + "/domain/parsing",
                "ads_show_url", server.origin + "/domain/ads_show",
                "ads_click_url", server.origin + "/domain/ads_click",
                "live_url", server.origin + "/domain/live",
                "game_open", i(cfg, "game_open"),
                "game_report_url", server.origin + "/domain/game_report",
                "game_url", server.origin + "/page/game");
    }

    /** A play URL on a host outside the whitelist, reported by the player. */
    private JsonElement whitelistAdd(ApiServer.Call c) {
        if (c.str("playurl").isEmpty()) throw new ApiServer.Refusal(0, "缺少播放地址");
        reportedUrls.add(c.str("playurl"));
        return null;
    }

    /** ParsingUrlBean: the media URL behind a parsed source's episode key; a token, where sent (the player sends it, the download screen not), is the init's jxtoken. */
    private JsonElement parsing(ApiServer.Call c) {
        if (!c.str("token").isEmpty() && !jxToken.equals(c.str("token"))) throw new ApiServer.Refusal(0, "解析授权无效");
        String key = c.str("vid");
        for (JsonObject v : store.list("videos")) {
            for (JsonElement p : v.getAsJsonArray("play")) {
                for (JsonElement j : p.getAsJsonObject().getAsJsonArray("ji")) {
                    JsonObject ji = j.getAsJsonObject();
                    if (key.equals(s(ji, "key"))) {
                        String file = s(ji, "media");
                        return o("playurl", media(file) + "?jid=" + i(ji, "id"), "type", file.substring(file.lastIndexOf('.') + 1), "vid", key);
                    }
                }
            }
        }
        throw new ApiServer.Refusal(0, "解析失败");
    }

    /** adsShow (what 0) and adsClick (what 1): counts them per ad. */
    private JsonElement adCount(ApiServer.Call c, int what) {
        String aid = c.str("aid");
        boolean known = false;
        for (JsonObject a : store.list("ads")) known |= s(a, "id").equals(aid);
        if (!known) throw new ApiServer.Refusal(0, "广告不存在");
        int[] n = store.adCounts.computeIfAbsent(aid, k -> new int[2]);
        n[what]++;
        return o("id", aid, "shows", n[0], "clicks", n[1]);
    }

    /** A visit of the game centre, counted per user. */
    private JsonElement gameReport(ApiServer.Call c) {
        if (i(store.config(), "game_open") != 1) throw new ApiServer.Refusal(0, "游戏未开放");
        Store.Account a = c.userOrGuest();
        int n = gameVisits.merge(a == null ? 0 : a.id, 1, Integer::sum);
        return o("visits", n);
    }

    /** LiveDataBean: the live channels (streams served here) and the live ad, or ad id "0" without one. */
    private JsonElement live(ApiServer.Call c) {
        JsonObject live = store.data.getAsJsonObject("live");
        JsonArray channels = new JsonArray();
        String first = "";
        for (JsonElement ce : live.getAsJsonArray("channels")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : ce.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject ch = e.getAsJsonObject();
                if (first.isEmpty()) first = s(ch, "vid");
                list.add(o("name", s(ch, "name"), "vid", s(ch, "vid"), "playurl", media(s(ch, "media"))));
            }
            channels.add(o("name", s(ce.getAsJsonObject(), "name"), "list", list));
        }
        JsonObject ad = o("id", "0");
        for (JsonObject a : store.list("ads")) if (s(a, "place").equals("live")) ad = adBean(a);
        return o("type", s(live, "type"), "vid", first, "ads", ad, "channel", channels);
    }

    private List<JsonObject> chat(String vid) {
        if (vid.isEmpty()) throw new ApiServer.Refusal(0, "缺少频道");
        return chats.computeIfAbsent(vid, k -> new ArrayList<>());
    }

    /** A chat line in a live channel, under the nickname the app sends. */
    private JsonElement chatSend(ApiServer.Call c) {
        String text = c.str("text").trim();
        if (text.isEmpty()) throw new ApiServer.Refusal(0, "请输入内容");
        JsonObject line = o("nickname", c.str("nickname").isEmpty() ? "游客" : c.str("nickname"), "text", text,
                "addtime", date(Store.now()));
        chat(c.str("vid")).add(line);
        server.socket.emit(c.str("vid"), "mssage_new", line); // pushed to the channel's room
        return line;
    }

    // ---- app start

    /** InitBean: the app's configuration, the update for the caller's version, ads and sources. */
    private JsonElement init(ApiServer.Call c) {
        JsonObject cfg = store.config();
        JsonObject up = cfg.getAsJsonObject("update");
        String latest = s(up, "version");
        boolean newer = compareVersions(latest, c.str("version")) > 0;
        JsonObject update = o("version", latest, "text", s(up, "text"), "date", s(up, "date"),
                "is_update", newer ? 1 : 0, "force", newer ? i(up, "force") : 0,
                "downurl", server.origin + "/page/download");
        JsonObject sdk = new JsonObject(); // AllAdvBean: the ad SDK's placement id of each slot
        for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject("sdk_slots").entrySet()) {
            sdk.add(e.getKey(), o("time", i(cfg, "ads_time"), "type", i(cfg.getAsJsonObject("sdk_types"), e.getKey()), "pic", "", "url", "", "appid", e.getValue().getAsString()));
        }
        JsonArray ads = new JsonArray();
        for (JsonObject a : store.list("ads")) {
            ads.add(o("time", i(a, "time"), "type", s(a, "type").equals("pic") ? 1 : 2,
                    "pic", slotImage(a), "url", link(a), "appid", ""));
        }
        JsonArray sources = new JsonArray();
        for (JsonObject src : store.list("sources")) {
            int nums = 0;
            for (JsonObject v : store.list("videos")) {
                for (JsonElement p : v.getAsJsonArray("play")) nums += i(p.getAsJsonObject(), "did") == i(src, "id") ? 1 : 0;
            }
            sources.add(o("name", s(src, "name"), "type", s(src, "type"), "did", i(src, "id"), "nums", nums,
                    "star", i(src, "star"), "zname", s(src, "zname")));
        }
        String page = server.origin + "/page/";
        return o("share_url", page + "share", "share_text", s(cfg, "share_text"), "ads_appid", s(cfg, "ads_appid"),
                "stats_appkey", s(cfg, "stats_appkey"), "email", s(cfg, "email"), "qq", s(cfg, "qq"),
                "telegram", s(cfg, "telegram"), "update", update, "is_game", i(cfg, "game_open"),
                "game_open", i(cfg, "game_open"), "notice_pic", new JsonArray(), "writer_url", page + "writer",
                "privacy_url", page + "privacy", "agreement_url", page + "agreement", "game_url", page + "game",
                "kefu_url", page + "kefu", "notice", s(cfg, "notice"), "jxtoken", jxToken, "agent_url", page + "agent",
                "ads_time", i(cfg, "ads_time"), "ads_list", sdk, "ads", ads, "source", sources);
    }

    private String slotImage(JsonObject a) {
        switch (s(a, "slot")) {
            case "start": return img(a, 720, 1280);
            case "heng": return img(a, 690, 160);
            case "banner": return img(a, 720, 300);
            default: return img(a, 640, 360);
        }
    }

    /** AgreementBean: the text of a page (agreement, privacy, copyright, vip…) naming the app. */
    private JsonElement text(ApiServer.Call c) {
        JsonElement txt = store.data.getAsJsonObject("pages").get(c.str("type"));
        if (txt == null) throw new ApiServer.Refusal(0, "内容不存在");
        return o("txt", txt.getAsString().replace("{appname}", c.str("appname")));
    }

    private JsonObject adBean(JsonObject a) {
        boolean pic = s(a, "type").equals("pic");
        return o("id", s(a, "id"), "url", link(a), "vod", pic ? "" : media(s(a, "media")),
                "pic", slotImage(a),
                "text", s(a, "text"), "time", i(a, "time"), "type", s(a, "type"));
    }

    /** AdsIndexBean: the ads of the placement in `type` (start, player, index, bbs; all without one), by slot. */
    private JsonElement adsIndex(ApiServer.Call c) {
        String place = c.str("type");
        JsonObject r = o("heng", new JsonArray(), "start", new JsonArray(), "player", new JsonArray(), "banner", new JsonArray());
        for (JsonObject a : store.list("ads")) {
            if ((place.isEmpty() || s(a, "place").equals(place)) && r.has(s(a, "slot"))) {
                r.getAsJsonArray(s(a, "slot")).add(adBean(a));
            }
        }
        return r;
    }

    // ---- accounts

    /** User as the app reads it; with a token after a login. */
    JsonElement user(Store.Account a, String token) {
        JsonArray watch = new JsonArray();
        for (Map.Entry<Integer, JsonObject> w : a.watch.entrySet()) {
            JsonObject v = store.find("videos", w.getKey());
            if (v != null) {
                JsonObject b = vodItem(v);
                b.add("watch", w.getValue());
                watch.add(b);
            }
        }
        JsonObject u = o("id", a.id, "vip", a.vip() ? 1 : 0, "tel", a.tel, "email", a.email, "name", a.tel,
                "nickname", a.nickname, "cion", String.valueOf(a.cion), "ticket", String.valueOf(a.ticket),
                "sex", a.sex, "addtime", date(a.addtime), "logtime", date(a.logtime),
                "pic", a.pic.isEmpty() ? server.origin + "/media/img/120x120/8899aa.png" : a.pic,
                "viptime", a.vip() ? date(a.vipUntil) : "", "shareurl", server.origin + "/page/share?uid=" + a.id,
                "payurl", server.origin + "/page/pay?uid=" + a.id, // NewWebView adds "&type=vip" or "&type=cion"
                "watch", watch, "qdlist", qdlist(), "qdnum", streak(a), "qdznum", a.signDays.size(),
                "qdday", a.signDays.contains(Store.today()) ? 1 : 0);
        if (token != null) u.addProperty("token", token);
        return u;
    }

    /** The sign-in rewards of a 7-day round, as User.SingIn. */
    private JsonArray qdlist() {
        JsonArray l = new JsonArray();
        JsonArray coins = store.config().getAsJsonArray("signin");
        for (int d = 0; d < coins.size(); d++) l.add(o("day", d + 1, "cion", coins.get(d).getAsInt()));
        return l;
    }

    /** The day (1 to 7) of the round that the user's run of daily sign-ins has reached, 0 without a run. */
    private int streak(Store.Account a) {
        long day = a.signDays.contains(Store.today()) ? Store.today() : Store.today() - 1;
        int run = 0;
        while (a.signDays.contains(day - run)) run++;
        int round = store.config().getAsJsonArray("signin").size();
        return run == 0 ? 0 : (run - 1) % round + 1;
    }

    /** user/qiandao: once a day; the coins of the round's day. */
    private JsonElement signIn(ApiServer.Call c) {
        Store.Account a = c.user();
        if (a.signDays.contains(Store.today())) throw new ApiServer.Refusal(0, "今日已签到");
        a.signDays.add(Store.today());
        a.cion += store.config().getAsJsonArray("signin").get(streak(a) - 1).getAsInt();
        return user(a, null);
    }

    /** user/uppic (multipart): the first image sent becomes the user's picture. */
    private JsonElement avatar(ApiServer.Call c) {
        Store.Account a = c.user();
        if (c.files.isEmpty()) throw new ApiServer.Refusal(0, "请选择图片");
        a.pic = server.upload(c.files.values().iterator().next());
        return o("pic", a.pic);
    }

    private JsonElement register(ApiServer.Call c) {
        String tel = c.str("tel"), pass = c.str("pass");
        if (tel.isEmpty() || pass.isEmpty()) throw new ApiServer.Refusal(0, "请输入账号和密码");
        if (store.byTel(tel) != null) throw new ApiServer.Refusal(0, "该账号已注册");
        if (c.params.containsKey("code")) accounts.checkCode(tel, c.str("code"));
        Store.Account a = store.create(tel, pass);
        return user(a, store.login(a));
    }

    private JsonElement passlog(ApiServer.Call c) {
        Store.Account a = store.byTel(c.str("tel"));
        if (a == null || !AccountRoutes.matches(a.pass, c.str("pass"))) throw new ApiServer.Refusal(0, "账号或密码错误");
        return user(a, store.login(a));
    }

    // ---- videos

    private String typeName(int cid) {
        JsonObject t = store.find("types", cid);
        return t == null ? "" : s(t, "name");
    }

    private int hits(JsonObject v) {
        return i(v, "hits") + vodHits.getOrDefault(i(v, "id"), 0);
    }

    /** A VideoBean as lists show it. */
    JsonObject vodItem(JsonObject v) {
        return o("id", i(v, "id"), "name", s(v, "name"), "pic", img(v, 270, 380), "picx", img(v, 640, 360),
                "score", s(v, "score"), "state", s(v, "state"), "year", s(v, "year"), "tags", v.get("tags"),
                "hits", String.valueOf(hits(v)), "pay", i(v, "pay"), "type", typeName(i(v, "cid")));
    }

    List<JsonObject> videosOf(int cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : store.list("videos")) if (cid == 0 || i(v, "cid") == cid) l.add(v);
        return l;
    }

    private JsonObject module(String name, List<JsonObject> videos, Object... query) {
        JsonArray vod = new JsonArray();
        for (JsonObject v : videos.subList(0, Math.min(6, videos.size()))) vod.add(vodItem(v));
        Map<String, String> q = new HashMap<>();
        for (int k = 0; k < query.length; k += 2) q.put((String) query[k], String.valueOf(query[k + 1]));
        return o("name", name, "vod", vod, "query", q);
    }

    /** HomeBean's frame: the notice, the index ads and the categories. */
    private JsonObject home() {
        JsonObject banners = o("banner", new JsonArray(), "heng", new JsonArray(), "start", new JsonArray());
        for (JsonObject a : store.list("ads")) {
            if (s(a, "place").equals("index") && banners.has(s(a, "slot"))) {
                banners.getAsJsonArray(s(a, "slot")).add(o("url", link(a), "pic", adBean(a).get("pic")));
            }
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : store.list("types")) types.add(o("id", i(t, "id"), "name", s(t, "name")));
        return o("notice", s(store.config(), "notice"), "ads", banners, "type", types);
    }

    /** vod/index: the most watched first (the screen's banner), then one module per category. */
    private JsonElement vodIndex(ApiServer.Call c) {
        JsonObject h = home();
        JsonArray list = new JsonArray();
        List<JsonObject> hot = videosOf(0);
        hot.sort(Comparator.comparingInt(this::hits).reversed());
        list.add(module("推荐", hot, "order", "hits"));
        for (JsonObject t : store.list("types")) list.add(module(s(t, "name"), videosOf(i(t, "id")), "cid", i(t, "id")));
        h.add("list", list);
        return h;
    }

    /** vod/lists (cid): the category's best rated first (the screen's banner), then its newest and most watched. */
    private JsonElement vodLists(ApiServer.Call c) {
        int cid = c.num("cid", 0);
        if (cid != 0 && store.find("types", cid) == null) throw new ApiServer.Refusal(0, "分类不存在");
        JsonObject h = home();
        List<JsonObject> newest = videosOf(cid);
        newest.sort(Comparator.comparing((JsonObject v) -> s(v, "year")).reversed());
        List<JsonObject> hot = videosOf(cid);
        hot.sort(Comparator.comparingInt(this::hits).reversed());
        List<JsonObject> best = videosOf(cid);
        best.sort(Comparator.comparing((JsonObject v) -> Double.parseDouble(s(v, "score"))).reversed());
        JsonArray list = new JsonArray();
        list.add(module("推荐", best, "cid", cid, "order", "score"));
        list.add(module("最新", newest, "cid", cid, "order", "time"));
        list.add(module("热门", hot, "cid", cid, "order", "hits"));
        h.add("list", list);
        return h;
    }

    /** Videos by id, with the user's watch record when a user is given. */
    private List<JsonObject> vodList(java.util.Collection<Integer> ids, Store.Account watcher) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ids) {
            JsonObject v = store.find("videos", id);
            if (v == null) continue;
            JsonObject b = vodItem(v);
            if (watcher != null) b.add("watch", watcher.watch.get(id));
            l.add(b);
        }
        return l;
    }

    /** fav/add toggles a favourite (the app flips its flag on success), fav/del removes it; type vod. */
    private JsonElement fav(ApiServer.Call c, boolean toggle) {
        Store.Account a = c.user();
        if (!c.str("type").equals("vod")) throw new ApiServer.Refusal(0, "不支持的收藏类型");
        int did = c.num("did", 0);
        if (store.find("videos", did) == null) throw new ApiServer.Refusal(0, "影片不存在");
        boolean on = toggle && !a.favVod.remove(did);
        if (on) a.favVod.add(did);
        else a.favVod.remove(did);
        JsonObject b = vodItem(store.find("videos", did));
        b.addProperty("fav", on ? 1 : 0);
        return b;
    }

    /** watch/send (vid, zid, jid, duration): the user's place in a video. */
    private JsonElement watchSend(ApiServer.Call c) {
        Store.Account a = c.user();
        int vid = c.num("vid", 0);
        JsonObject v = store.find("videos", vid);
        if (v == null) throw new ApiServer.Refusal(0, "影片不存在");
        a.watch.remove(vid); // most recent last
        JsonObject w = o("jid", c.num("jid", 0), "duration", c.num("duration", 0), "zid", c.num("zid", 0));
        a.watch.put(vid, w);
        JsonObject b = vodItem(v);
        b.add("watch", w);
        return b;
    }

    /** vod/buy (id of an episode): pays its coins once. */
    private JsonElement vodBuy(ApiServer.Call c) {
        Store.Account a = c.user();
        int jid = c.num("id", 0);
        for (JsonObject v : store.list("videos")) {
            for (JsonElement p : v.getAsJsonArray("play")) {
                for (JsonElement je : p.getAsJsonObject().getAsJsonArray("ji")) {
                    JsonObject j = je.getAsJsonObject();
                    if (i(j, "id") != jid) continue;
                    if (i(j, "pay") != 2) throw new ApiServer.Refusal(0, "该剧集无需购买");
                    if (a.bought.contains(jid)) throw new ApiServer.Refusal(0, "已购买");
                    if (a.cion < i(j, "cion")) throw new ApiServer.Refusal(0, "金币不足");
                    a.cion -= i(j, "cion");
                    a.bought.add(jid);
                    return vodItem(v);
                }
            }
        }
        throw new ApiServer.Refusal(0, "剧集不存在");
    }

    /** vod/info (id): the video with its sources and episodes, the user's standing and history. */
    /** The stars named among a video's actors (comma-separated), as the intro page lists them: id, name, pic. */
    private JsonArray starsNamed(JsonElement actor) {
        List<String> names = actor == null || actor.isJsonNull() ? List.of() : List.of(actor.getAsString().split(","));
        JsonArray stars = new JsonArray();
        for (JsonObject star : store.list("stars"))
            if (names.contains(s(star, "name"))) stars.add(o("id", i(star, "id"), "name", s(star, "name"), "pic", img(star, 270, 380)));
        return stars;
    }

    private JsonElement vodInfo(ApiServer.Call c) {
        JsonObject v = store.find("videos", c.num("id", 0));
        if (v == null) throw new ApiServer.Refusal(0, "影片不存在");
        Store.Account a = c.userOrGuest();
        int vid = i(v, "id");
        vodHits.merge(vid, 1, Integer::sum);
        JsonObject b = vodItem(v);
        JsonArray play = new JsonArray();
        for (JsonElement pe : v.getAsJsonArray("play")) {
            JsonObject p = pe.getAsJsonObject();
            JsonObject src = store.find("sources", i(p, "did"));
            boolean direct = s(src, "type").equals("app");
            JsonArray ji = new JsonArray();
            for (JsonElement je : p.getAsJsonArray("ji")) {
                JsonObject j = je.getAsJsonObject();
                ji.add(o("id", i(j, "id"), "name", s(j, "name"), "playurl", direct ? media(s(j, "media")) + "?jid=" + i(j, "id") : s(j, "key"),
                        "pay", i(j, "pay"), "cion", i(j, "cion"),
                        "is_buy", a != null && a.bought.contains(i(j, "id")) ? 1 : 0, "down", i(v, "down")));
            }
            play.add(o("id", i(p, "did"), "name", s(src, "name"), "type", s(src, "type"), "ji", ji));
        }
        JsonObject ads = o("player", new JsonArray(), "heng", new JsonArray());
        for (JsonObject ad : store.list("ads")) {
            if (s(ad, "place").equals("player") && ads.has(s(ad, "slot"))) {
                JsonObject bean = adBean(ad);
                ads.getAsJsonArray(s(ad, "slot")).add(o("time", i(ad, "time"), "pic", bean.get("pic"), "url", link(ad)));
            }
        }
        JsonArray love = new JsonArray();
        for (JsonObject o : videosOf(i(v, "cid"))) if (i(o, "id") != vid) love.add(vodItem(o));
        b.add("actor", v.get("actor"));
        b.add("starlist", starsNamed(v.get("actor")));
        b.add("director", v.get("director"));
        b.add("text", v.get("text"));
        b.add("proved", v.get("proved"));
        b.addProperty("down", i(v, "down"));
        b.addProperty("fav", a != null && a.favVod.contains(vid) ? 1 : 0);
        b.add("play", play);
        b.add("ads", ads);
        b.add("lovelist", love);
        b.addProperty("share_text", s(store.config(), "share_text"));
        b.addProperty("share_url", server.origin + "/page/share?vid=" + vid);
        JsonObject w = a == null ? null : a.watch.get(vid);
        b.add("watch", w != null ? w : o("jid", 0, "duration", 0, "zid", 0));
        b.add("user", o("id", a == null ? 0 : a.id, "vip", a != null && a.vip() ? 1 : 0, "cion", a == null ? 0 : a.cion));
        return b;
    }
}
