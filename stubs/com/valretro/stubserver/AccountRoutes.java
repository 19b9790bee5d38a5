/*
 * Part of the stand-in API server (see ApiServer): the account routes beyond registration and
 * password login — SMS codes that the server issues and checks (it prints each code it "sends", and
 * tests read it with sentCode), login by code, password, nickname, sex and phone changes, closing
 * an account, and the QR login of another device. Passwords are kept salted and hashed.
 */
package com.valretro.stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

public final class AccountRoutes {
    private static AccountRoutes current;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final Routes routes;
    private final Map<String, String> codes = new HashMap<>(); // phone -> last code sent to it
    private final Map<String, int[]> qrLogins = new HashMap<>(); // QR token -> {state, user id}
    /** init/regcode: 1 lets the app log in by SMS code, 0 offers registration instead. */
    private int regcode = Integer.getInteger("valretro.stubserver.regcode", 0);

    private static final int QR_WAITING = 0, QR_SCANNED = 1, QR_CONFIRMED = 2, QR_CANCELLED = 3;

    AccountRoutes(ApiServer server, Routes routes, Map<String, Routes.Route> map) {
        this.store = server.store;
        this.routes = routes;
        map.put("init/regcode", c -> Routes.o("regcode", regcode));
        map.put("user/telcode", this::sendCode);
        map.put("user/codelog", this::codeLogin);
        map.put("user/editpass", this::editPass);
        map.put("user/edit", this::editNickname);
        map.put("user/edit/sex", this::editSex);
        map.put("user/edittel", this::editTel);
        map.put("user/cancel", this::cancel);
        map.put("user/qrcode_init", c -> qr(c, QR_WAITING, QR_SCANNED));
        map.put("user/qrcode_log", c -> qr(c, QR_SCANNED, QR_CONFIRMED));
        map.put("user/qrcode_del", c -> qr(c, -1, QR_CANCELLED));
        synchronized (AccountRoutes.class) {
            current = this;
        }
    }

    // ---- passwords

    /** "salt:hash", the SHA-256 of the salt and the password, both hex. */
    static String hash(String pass) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        return hash(HexFormat.of().formatHex(salt), pass);
    }

    private static String hash(String salt, String pass) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pass).getBytes(StandardCharsets.UTF_8));
            return salt + ":" + HexFormat.of().formatHex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean matches(String stored, String pass) {
        int i = stored.indexOf(':');
        return i > 0 && !pass.isEmpty() && hash(stored.substring(0, i), pass).equals(stored);
    }

    // ---- SMS codes

    /** Refuses unless code is the last one sent to tel; a code serves once. */
    void checkCode(String tel, String code) {
        String sent = codes.get(tel);
        if (code.isEmpty()) throw new ApiServer.Refusal(0, "请输入验证码");
        if (sent == null || !sent.equals(code)) throw new ApiServer.Refusal(0, "验证码错误");
        codes.remove(tel);
    }

    /**
     * user/telcode: with type "tel" and no tel, to the signed-in user's phone; with type "log" or
     * "tel", to a registered phone (login, forgotten password); else to a phone not yet registered
     * (registration, binding).
     */
    private JsonElement sendCode(ApiServer.Call c) {
        String tel = c.str("tel"), type = c.str("type");
        if (tel.isEmpty() && type.equals("tel")) tel = c.user().tel;
        if (tel.isEmpty()) throw new ApiServer.Refusal(0, "请输入手机号");
        boolean known = store.byTel(tel) != null;
        if ((type.equals("log") || type.equals("tel")) && !known) throw new ApiServer.Refusal(0, "该手机号未注册");
        if (!type.equals("log") && !type.equals("tel") && known) throw new ApiServer.Refusal(0, "该手机号已注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("stub SMS to " + tel + ": " + code);
        return null;
    }

    private JsonElement codeLogin(ApiServer.Call c) {
        Store.Account a = store.byTel(c.str("tel"));
        if (a == null) throw new ApiServer.Refusal(0, "该手机号未注册");
        checkCode(a.tel, c.str("code"));
        return routes.user(a, store.login(a));
    }

    /** user/editpass: the account of tel (forgotten password) or the signed-in one, with a code sent to its phone. */
    private JsonElement editPass(ApiServer.Call c) {
        Store.Account a = c.str("tel").isEmpty() ? c.user() : store.byTel(c.str("tel"));
        if (a == null) throw new ApiServer.Refusal(0, "该手机号未注册");
        if (c.str("pass").isEmpty()) throw new ApiServer.Refusal(0, "请输入新密码");
        checkCode(a.tel, c.str("code"));
        a.pass = hash(c.str("pass"));
        return null;
    }

    private JsonElement editNickname(ApiServer.Call c) {
        Store.Account a = c.user();
        String name = c.str("nickname").trim();
        if (name.isEmpty()) throw new ApiServer.Refusal(0, "昵称不能为空");
        a.nickname = name;
        return routes.user(a, null);
    }

    private JsonElement editSex(ApiServer.Call c) {
        Store.Account a = c.user();
        int sex = c.num("sex", -1);
        if (sex < 0 || sex > 2) throw new ApiServer.Refusal(0, "性别错误");
        a.sex = sex;
        return routes.user(a, null);
    }

    private JsonElement editTel(ApiServer.Call c) {
        Store.Account a = c.user();
        String tel = c.str("tel");
        if (store.byTel(tel) != null) throw new ApiServer.Refusal(0, "该手机号已注册");
        checkCode(tel, c.str("code"));
        a.tel = tel;
        return routes.user(a, null);
    }

    /** user/cancel: closes the signed-in account, confirmed by a code sent to its phone. */
    private JsonElement cancel(ApiServer.Call c) {
        Store.Account a = c.user();
        checkCode(a.tel, c.str("code"));
        store.tokens.values().removeIf(id -> id == a.id);
        store.accounts.remove(a.id);
        return null;
    }

    /** A QR login step (token = what follows "yhcmslog-"): from state `from` (-1: any open one) to `to`, by the signed-in user. */
    private JsonElement qr(ApiServer.Call c, int from, int to) {
        Store.Account a = c.user();
        int[] q = qrLogins.get(c.str("token"));
        boolean open = q != null && q[0] != QR_CONFIRMED && q[0] != QR_CANCELLED;
        if (!open || (from >= 0 && q[0] != from) || (q[0] != QR_WAITING && q[1] != a.id)) {
            throw new ApiServer.Refusal(0, "二维码已失效");
        }
        q[0] = to;
        q[1] = a.id;
        return null;
    }

    // ---- for tests and for a device showing a QR code

    private static AccountRoutes running() {
        synchronized (AccountRoutes.class) {
            if (current == null) throw new IllegalStateException("the stand-in server is not running");
            return current;
        }
    }

    /** The last SMS code the server sent to tel, or null. */
    public static String sentCode(String tel) {
        AccountRoutes r = running();
        synchronized (r.store) {
            return r.codes.get(tel);
        }
    }

    /** What init/regcode answers: true offers login by SMS code, false registration. */
    public static void setLoginByCode(boolean on) {
        AccountRoutes r = running();
        synchronized (r.store) {
            r.regcode = on ? 1 : 0;
        }
    }

    /** A new QR login as another device shows it: "yhcmslog-" and its token. */
    public static String newQrLogin() {
        AccountRoutes r = running();
        String token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        synchronized (r.store) {
            r.qrLogins.put(token, new int[]{QR_WAITING, 0});
        }
        return "yhcmslog-" + token;
    }

    /** The state of a QR login: waiting, scanned, confirmed or cancelled, with the user id once scanned. */
    public static String qrState(String token) {
        AccountRoutes r = running();
        synchronized (r.store) {
            int[] q = r.qrLogins.get(token);
            if (q == null) return null;
            return new String[]{"waiting", "scanned", "confirmed", "cancelled"}[q[0]] + (q[0] == QR_WAITING ? "" : ":" + q[1]);
        }
    }
}
