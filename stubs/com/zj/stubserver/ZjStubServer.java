package com.zj.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad SDK's servers (config/init, DSP ad server, event and trade endpoints), which are
 * external hosts the app cannot reach here. Runs on 127.0.0.1 at a free port and sets the system property
 * "zjsdk.server" that the SDK reads for its base URLs. Answers from its own small data: the app
 * "YOUR_ZJ_APP_ID" with platform ZJ (the DSP) and a few slots, DSP ads whose pictures it serves itself and
 * whose click opens its own landing page; events and trades are kept in memory. The ad networks' platforms
 * and one slot each (NETWORK_SLOTS) are listed too: their ads come from the networks' stand-ins.
 */
public class ZjStubServer {
    public static final String APP_ID = "YOUR_ZJ_APP_ID";
    public static final String DSP_APP_ID = "zj-dsp-stub";
    /** Slots of the app by ad type; "stub-ads-app" is the ads app id the app's own API server hands out. */
    static final String[][] SLOTS = {
            {"ZJ_NATIVE_AD_ID", "NativeExpressAd"}, {"J1108861850", "NativeExpressAd"},
            {"stub-ads-app", "NativeExpressAd"}, {"stub-ads-app", "RewardVideoAd"},
            {"ZJ_REWARD_AD_ID", "RewardVideoAd"}, {"ZJ_BANNER_AD_ID", "BannerAD"},
            {"ZJ_INTERSTITIAL_AD_ID", "InterstitialAd"}, {"ZJ_SPLASH_AD_ID", "SplashAd"},
            {"ZJ_NATIVE_SELF_AD_ID", "NativeAd"}, {"ZJ_FEED_VIDEO_AD_ID", "ExpressFullVideoFeed"},
            {"ZJ_APP_AD_ID", "NativeExpressAd"}};
    /**
     * Slots filled by the ad networks' stand-ins (stubs/ of each network): slot, ad type, platform, the
     * network's ad id. Kuaishou ad ids are numbers; Mintegral slots name their unit in their params, and the
     * Baidu interstitial is the express (插屏) kind.
     */
    static final String[][] NETWORK_SLOTS = {
            {"GDT_NATIVE_AD_ID", "NativeExpressAd", "gdt", "gdt-express-1"},
            {"KS_NATIVE_AD_ID", "NativeExpressAd", "ks", "9000001"},
            {"BD_NATIVE_AD_ID", "NativeExpressAd", "BD", "bd-feed-1"},
            {"WW_NATIVE_AD_ID", "NativeExpressAd", "ww", "ww-feed-1"},
            {"TT_REWARD_AD_ID", "RewardVideoAd", "TT", "tt-reward-1"},
            {"SIG_REWARD_AD_ID", "RewardVideoAd", "sig", "sig-reward-1"},
            {"MTG_REWARD_AD_ID", "RewardVideoAd", "MTG", "mtg-reward-1"},
            {"MTG_BANNER_AD_ID", "BannerAD", "MTG", "mtg-banner-1"},
            {"BD_INTERSTITIAL_AD_ID", "InterstitialAd", "BD", "bd-chapin-1"},
            {"BD_FEED_INTERSTITIAL_AD_ID", "InterstitialAd", "BD", "bd-feed-2"},
            {"TT_INTERSTITIAL_AD_ID", "InterstitialAd", "TT", "tt-interstitial-1"},
            {"TT_FEED_VIDEO_AD_ID", "ExpressFullVideoFeed", "TT", "tt-draw-1"}};

    private static ZjStubServer instance;
    private final HttpServer server;
    private final String base;
    /** Every request handled, as "METHOD path", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Event reports received (SDK and DSP), as their form fields. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Reward trades opened, by trans id. */
    public final Map<String, Map<String, String>> trades = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());

    public static synchronized ZjStubServer start() {
        if (instance == null) {
            try {
                instance = new ZjStubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // The property is set on every call, even when the server is already running, so a changed
        // value is put back.
        System.setProperty("zjsdk.server", instance.base);
        return instance;
    }

    private ZjStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "zj-stub-server");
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
        requests.add(ex.getRequestMethod() + " " + path);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(form(readBody(ex.getRequestBody())));
        }
        try {
            if (path.equals("/api/app/init")) {
                send(ex, init(q));
            } else if (path.equals("/api/android/v2/adload")) {
                send(ex, adLoad(q));
            } else if (path.equals("/api/android/v1/events") || path.equals("/api/app/event")) {
                // The DSP signs with lower-cased keys, the SDK with keys as they are.
                boolean signed = sign(q, path.startsWith("/api/android")).equals(q.get("sign"));
                if (signed) {
                    events.add(q);
                }
                send(ex, signed ? envelope(200, "ok", new JSONObject()) : envelope(403, "bad sign", null));
            } else if (path.equals("/api/sdk/incentive/trade")) {
                send(ex, trade(q));
            } else if (path.equals("/api/sdk/incentive")) {
                Map<String, String> t = trades.get(q.get("trade_id"));
                send(ex, t == null ? envelope(404, "no such trade", null)
                        : envelope(200, "ok", new JSONObject().put("trans_id", q.get("trade_id"))));
            } else if (path.equals("/api/draw/incdraw")) {
                boolean ok = q.get("secret") != null && q.get("secret").equalsIgnoreCase(md5(q.get("app_key") + q.get("user_id")));
                send(ex, ok ? envelope(200, "ok", new JSONObject()) : envelope(403, "bad secret", null));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                sendBytes(ex, "image/png", picture(path));
            } else if (path.equals("/media/stub-app.apk")) {
                // The advertised app's download is a short text, not an installable package.
                sendBytes(ex, "application/vnd.android.package-archive", "stand-in package".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/media/ad.mp4")) {
                // The ad video is 1024 zero bytes, not a real MP4 file, so it cannot be decoded as
                // video.
                sendBytes(ex, "video/mp4", new byte[1024]);
            } else if (path.equals("/page/game.html")) {
                sendBytes(ex, "text/html; charset=utf-8", ("<html><body><h1>Stub game</h1><script>"
                        + "function zjJSAdSdkCallBack(e,c){document.title=e;}"
                        + "function finish(){ZjJSAdSdk.finishTasks(JSON.parse(ZjJSSdk.getUser()).userID,1);}"
                        + "</script><button onclick=\"finish()\">Finish task</button></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/page/landing.html")) {
                sendBytes(ex, "text/html; charset=utf-8",
                        "<html><body><h1>Stub advertiser</h1><p>Landing page of the stand-in ad.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JSONObject init(Map<String, String> q) throws JSONException {
        if (!APP_ID.equals(q.get("appId"))) {
            return envelope(40001, "unknown app", null);
        }
        JSONArray platforms = new JSONArray().put(new JSONObject().put("platform", "ZJ").put("appId", DSP_APP_ID));
        for (String platform : new String[]{"gdt", "ks", "BD", "ww", "TT", "sig", "MTG"}) {
            platforms.put(new JSONObject().put("platform", platform).put("appId", "stub-" + platform)
                    .put("appKey", "stub-key-" + platform).put("appName", "valretro"));
        }
        JSONArray ads = new JSONArray();
        for (String[] slot : SLOTS) {
            JSONObject item = new JSONObject().put("adId", "dsp-" + slot[0] + "-" + slot[1]).put("platform", "ZJ")
                    .put("params", new JSONObject().put("weight", 1).put("interfaceType", 1));
            ads.put(new JSONObject().put("zj_adID", slot[0]).put("type", slot[1]).put("items", new JSONArray().put(item)));
        }
        for (String[] slot : NETWORK_SLOTS) {
            JSONObject item = new JSONObject().put("adId", slot[3]).put("platform", slot[2])
                    .put("params", new JSONObject().put("weight", 1).put("interfaceType", 1).put("unitID", slot[3] + "-unit").put("is_chapin", slot[3].contains("chapin") ? 1 : 0));
            ads.put(new JSONObject().put("zj_adID", slot[0]).put("type", slot[1]).put("items", new JSONArray().put(item)));
        }
        // A slot whose first ad is no longer served by the DSP, so the SDK has to fall back to its second.
        JSONObject gone = new JSONObject().put("adId", "gone-ZJ_FALLBACK_AD_ID").put("platform", "ZJ")
                .put("params", new JSONObject().put("minweight", 0).put("maxweight", 99));
        JSONObject next = new JSONObject().put("adId", "dsp-ZJ_FALLBACK_AD_ID").put("platform", "ZJ")
                .put("params", new JSONObject().put("minweight", 100).put("maxweight", 100));
        // The H5 game slot: its ad id is the page the game view opens.
        JSONObject game = new JSONObject().put("adId", base + "/page/game.html").put("platform", "H5AD")
                .put("params", new JSONObject().put("weight", 1));
        ads.put(new JSONObject().put("zj_adID", "ZJ_H5_AD_ID").put("type", "H5AD").put("items", new JSONArray().put(game)));
        // The news feed slot: its params name the slots of the ads in the feed.
        JSONObject news = new JSONObject().put("adId", "news-stub").put("platform", "news")
                .put("params", new JSONObject().put("weight", 1).put("native_express_id", "ZJ_NATIVE_AD_ID")
                        .put("banner_id", "ZJ_BANNER_AD_ID").put("intertital_id", "ZJ_INTERSTITIAL_AD_ID"));
        ads.put(new JSONObject().put("zj_adID", "ZJ_NEWS_AD_ID").put("type", "NEWS_AD").put("items", new JSONArray().put(news)));
        // The WeChat mini program slot: its ad id is the WeChat app id that launches the mini program.
        JSONObject mini = new JSONObject().put("adId", "wx-stub-app").put("platform", "mini")
                .put("params", new JSONObject().put("weight", 1).put("mini_id", "gh_stub_mini").put("adUnitId", "stub-unit"));
        ads.put(new JSONObject().put("zj_adID", "ZJ_MINI_AD_ID").put("type", "WECHAT_MINI").put("items", new JSONArray().put(mini)));
        JSONObject noMiniId = new JSONObject().put("adId", "wx-stub-app").put("platform", "mini").put("params", new JSONObject().put("weight", 1));
        ads.put(new JSONObject().put("zj_adID", "ZJ_MINI_NO_ID_AD_ID").put("type", "WECHAT_MINI").put("items", new JSONArray().put(noMiniId)));
        ads.put(new JSONObject().put("zj_adID", "ZJ_FALLBACK_AD_ID").put("type", "NativeExpressAd")
                .put("items", new JSONArray().put(gone).put(next)));
        // The token is a new random value on each init, and no endpoint here ever checks it.
        return envelope(200, "ok", new JSONObject().put("platforms", platforms).put("ads", ads)
                .put("token", "tk-" + UUID.randomUUID()));
    }

    private JSONObject adLoad(Map<String, String> q) throws JSONException {
        String adId = q.get("ad_id");
        // Only ad ids that start with "dsp-", as init gives them for SLOTS, get ads. Network slots
        // and the fallback's "gone-" item get code 40004.
        if (adId == null || !adId.startsWith("dsp-")) {
            return envelope(40004, "no ad for this slot", null);
        }
        int count = 1;
        try {
            count = Math.max(1, Math.min(3, Integer.parseInt(q.get("ad_count"))));
        } catch (Exception ignored) {
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            String itemId = "item-" + (i + 1);
            list.put(new JSONObject().put("ad_item_id", itemId).put("company_name", "Stub Advertiser")
                    .put("title", "Stub ad " + (i + 1)).put("desc", "An ad served by the stand-in DSP")
                    .put("logo", base + "/media/logo.png").put("image", base + "/media/" + itemId + ".png")
                    .put("image_thumb", base + "/media/" + itemId + "-thumb.png").put("valid_duration", 1800)
                    .put("layout", new JSONObject().put("image_location", "Left"))
                    .put("video", new JSONObject().put("url", base + "/media/ad.mp4").put("cover", base + "/media/" + itemId + ".png")
                            .put("duration", 15).put("skip_duration", 5))
                    .put("click_action", adId.contains("_APP_") ? appAction() : new JSONObject().put("type", "H5").put("page", base + "/page/landing.html"))
                    .put("impress_notice_urls", new JSONArray())
                    .put("click_notice_urls", new JSONArray()));
        }
        // The trade_id is a new random id on each load, and nothing is stored under it.
        return envelope(200, "ok", new JSONObject().put("zjad_id", q.get("zjad_id"))
                .put("trade_id", "tr-" + UUID.randomUUID()).put("ads", list));
    }

    /** The click of an app ad: download the advertised app's package from here. */
    private JSONObject appAction() throws JSONException {
        return new JSONObject().put("type", "App").put("apk_url", base + "/media/stub-app.apk")
                .put("apk_file_name", "stub-app.apk").put("package_name", "com.example.stubapp");
    }

    private JSONObject trade(Map<String, String> q) throws JSONException {
        String key = System.getProperty("zjsdk.tradeKey", "");
        String sign = sha256(md5(q.get("appId") + key));
        if (!sign.equals(q.get("sign"))) {
            return envelope(403, "bad sign", null);
        }
        String transId = "trans-" + UUID.randomUUID();
        trades.put(transId, q);
        return envelope(200, "ok", new JSONObject().put("trans_id", transId));
    }

    static JSONObject envelope(int code, String status, JSONObject data) throws JSONException {
        JSONObject o = new JSONObject().put("code", code).put("status", status);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    /** A solid picture, its colour taken from the name so that different ads look different. */
    static byte[] picture(String path) throws IOException {
        // Logo and thumb paths give a 96x96 picture and every other path gives 320x180, whatever
        // the ad's layout asks for. The picture is always a single generated colour, not an
        // advertiser's creative.
        boolean small = path.contains("logo") || path.contains("thumb");
        BufferedImage img = new BufferedImage(small ? 96 : 320, small ? 96 : 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, JSONObject body) throws IOException {
        sendBytes(ex, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** sha256(md5(k=v&... of the non-empty fields but the sign, sorted by key, values URL-encoded)). */
    private static String sign(Map<String, String> fields, boolean lowerKeys) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String k : new java.util.TreeSet<>(fields.keySet())) {
            String v = fields.get(k);
            if (k.isEmpty() || k.equals("sign") || v == null || v.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(lowerKeys ? k.toLowerCase() : k).append('=').append(java.net.URLEncoder.encode(v, "UTF-8"));
        }
        return sha256(md5(sb.toString()));
    }

    private static String md5(String s) {
        return hex("MD5", s, 32);
    }

    private static String sha256(String s) {
        return hex("SHA-256", s, 64);
    }

    private static String hex(String algorithm, String s, int len) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
            String h = new BigInteger(1, d).toString(16);
            while (h.length() < len) {
                h = "0" + h;
            }
            return h;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
