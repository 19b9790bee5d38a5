/*
 * Stand-in for the app's API server (base .../index.php/apiv1/ and the hosts that the whitelist reply
 * hands to RetrofitUrlManager), which cannot be had here. A small working server on the JDK's
 * HttpServer: it checks each request's sign as RequestBean makes it, answers {code, msg, data} with
 * data DES-encrypted as CryptoUtil decrypts it (keys from JavaToCConfig, the settings it shares with
 * the app), keeps its state in memory (Store) and works out each answer in Routes.
 */
package com.valretro.stubserver;

import com.cswl.jmlib.JavaToCConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class ApiServer {
    /** Path of the API base; the app's routes are relative to it. */
    public static final String API_PATH = "/index.php/apiv1/";
    /** System property that points the app's base URL at a running server. */
    public static final String BASE_PROPERTY = "valretro.api.base";
    /** System property that points the app's "whitelist" domain at a running server. */
    public static final String WHITELIST_PROPERTY = "valretro.whitelist";
    /** System property that points the app's chat socket (SingleSocket) at the socket stand-in. */
    public static final String SOCKET_PROPERTY = "valretro.socket.url";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static ApiServer running;

    final HttpServer http;
    final String origin;
    final Store store;
    final Routes routes;
    final SocketServer socket = new SocketServer(this);
    private final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private ApiServer(int port, File dir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(dir);
        routes = new Routes(this);
        http.createContext("/", this::handle);
        http.createContext(SocketServer.PATH, socket::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server once on 127.0.0.1 with a free port, points {@link #BASE_PROPERTY} and
     * {@link #WHITELIST_PROPERTY} at it, and returns the API base URL (ending in /index.php/apiv1/).
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new ApiServer(0, dataDir());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // set at each call: a test sandbox of its own (another graphics mode) has a server of its own
        System.setProperty(BASE_PROPERTY, running.origin + API_PATH);
        System.setProperty(WHITELIST_PROPERTY, running.origin + "/whitelist");
        System.setProperty(SOCKET_PROPERTY, running.origin);
        return running.origin + API_PATH;
    }

    /** Keeps an uploaded file and answers its address (served under /media/up/). */
    String upload(byte[] bytes) {
        return origin + "/media/up/" + store.putUpload(bytes);
    }

    /** For tests: the next call of the route (e.g. "init/index") fails as an unreachable server would (HTTP 503). */
    public static synchronized void failOnce(String route) {
        running.failing.add(route);
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Usage: ApiServer [port]; with no port (or 0) it takes a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = new ApiServer(port, dataDir());
        System.out.println("stub API server: " + server.origin + API_PATH);
    }

    /** Folder of data.json and media/: the setting valretro.stubserver.dir, else this source folder. */
    static File dataDir() {
        return new File(System.getProperty("valretro.stubserver.dir", "stubs/com/valretro/stubserver"));
    }

    /** A refusal: the envelope's code and msg, without data. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as a route sees it. */
    final class Call {
        final String route;
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Call(String route, Map<String, String> params, Map<String, byte[]> files) {
            this.route = route;
            this.params = params;
            this.files = files;
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int dflt) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The signed-in user: refuses with code 0 without a token and -1 with one no longer valid. */
        Store.Account user() {
            String token = str("user_token");
            if (token.isEmpty()) throw new Refusal(0, "请先登录");
            Store.Account a = store.byToken(token);
            if (a == null) throw new Refusal(-1, "登录已失效，请重新登录");
            return a;
        }

        /** The signed-in user, or null for a guest (an invalid token still refuses with -1). */
        Store.Account userOrGuest() {
            return str("user_token").isEmpty() ? null : user();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            if (path.startsWith("/page/")) {
                String html = store.page(path.substring("/page/".length()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route;
            if (path.startsWith(API_PATH)) {
                route = path.substring(API_PATH.length());
            } else if (path.startsWith("/domain/") || path.startsWith("/whitelist")) {
                route = path.substring(1);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            while (route.endsWith("/")) route = route.substring(0, route.length() - 1);
            if (failing.remove(route)) {
                send(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, ex.getRequestBody().readAllBytes(), files, params);
            }
            send(ex, 200, "application/json; charset=utf-8", answer(route, params, files).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The envelope for one API or domain call. */
    String answer(String route, Map<String, String> params, Map<String, byte[]> files) {
        JsonObject env = new JsonObject();
        try {
            Routes.Route r = routes.get(route);
            if (r == null) throw new Refusal(404, "接口不存在: " + route);
            String sign = params.remove("sign");
            if (sign == null || !sign.equals(sign(params, Routes.signKey(route)))) {
                throw new Refusal(0, "签名错误");
            }
            JsonElement data;
            synchronized (store) {
                data = r.handle(new Call(route, params, files));
            }
            env.addProperty("code", 1);
            env.addProperty("msg", "success");
            if (data != null) env.addProperty("data", encrypt(GSON.toJson(data), Routes.dataKey(route)));
        } catch (Refusal e) {
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
        }
        return GSON.toJson(env);
    }

    /** As RequestBean.createSign: keys ascending, empty values skipped, k=v joined by &, + key, MD5 upper. */
    static String sign(Map<String, String> params, int key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(JavaToCConfig.getKey(key));
        try {
            // the app hashes the platform-default bytes of the string (RequestBean.md5)
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.defaultCharset()));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES/CBC/PKCS5Padding with JavaToCConfig's key and IV of the given type, Base64 without line breaks. */
    static String encrypt(String json, int type) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(JavaToCConfig.getKey(type).getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(JavaToCConfig.getIV(type).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * /media/img/WxH/RRGGBB.png is a solid placeholder image made on the fly; /media/up/N is an
     * uploaded image; other names are files of the media/ folder.
     */
    private void serveMedia(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("img/")) {
            String[] p = name.substring(4).replace(".png", "").split("/");
            String[] wh = p[0].split("x");
            send(ex, 200, "image/png", png(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), Integer.parseInt(p[1], 16)));
            return;
        }
        if (name.startsWith("up/")) {
            byte[] b;
            synchronized (store) {
                b = store.upload(name.substring(3));
            }
            send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
            return;
        }
        File f = new File(new File(store.dir, "media"), name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** A w×h PNG of one colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
