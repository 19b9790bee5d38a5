/*
 * Part of the stand-in API server (see ApiServer): its content, read from data.json beside it, and
 * its state in memory (accounts, tokens, coins, VIP time, favourites, history, ad counts, uploads).
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    final File dir;
    final JsonObject data;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, int[]> adCounts = new HashMap<>(); // ad id -> {shows, clicks}
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 10001;

    /** One user account. */
    static final class Account {
        int id;
        String tel = "";
        String pass = "";
        String nickname = "";
        String email = "";
        int sex;
        int cion;
        int ticket;
        long vipUntil; // seconds; VIP while in the future
        long addtime;
        long logtime;
        String pic = "";
        final Set<Integer> favVod = new LinkedHashSet<>();
        final Set<Integer> bought = new LinkedHashSet<>(); // episode ids bought with coins
        final List<Long> signDays = new ArrayList<>(); // days (since the epoch) of each sign-in
        final Map<Integer, JsonObject> watch = new LinkedHashMap<>(); // vid -> {jid, duration, zid}

        boolean vip() {
            return vipUntil > Store.now();
        }
    }

    Store(File dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : array("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = create(o.get("tel").getAsString(), o.get("pass").getAsString());
            a.nickname = o.get("nickname").getAsString();
            a.cion = o.get("cion").getAsInt();
            a.vipUntil = o.get("vip_days").getAsInt() > 0 ? now() + o.get("vip_days").getAsLong() * 86400 : 0;
        }
    }

    static long today() {
        return Math.floorDiv(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()), 86400000L);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    JsonObject config() {
        return data.getAsJsonObject("config");
    }

    JsonArray array(String section) {
        JsonArray a = data.getAsJsonArray(section);
        return a == null ? new JsonArray() : a;
    }

    List<JsonObject> list(String section) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(section)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The item of a section with this id, or null. */
    JsonObject find(String section, int id) {
        for (JsonObject o : list(section)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    String page(String name) {
        JsonObject pages = data.getAsJsonObject("pages");
        JsonElement p = pages == null ? null : pages.get(name);
        return p == null ? null : "<html><head><meta charset=\"utf-8\"></head><body>" + p.getAsString().replace("{appname}", "") + "</body></html>";
    }

    Account byTel(String tel) {
        for (Account a : accounts.values()) if (a.tel.equals(tel)) return a;
        return null;
    }

    Account byToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    Account create(String tel, String pass) {
        Account a = new Account();
        a.id = nextId++;
        a.tel = tel;
        a.pass = AccountRoutes.hash(pass);
        a.nickname = "用户" + a.id;
        a.addtime = now();
        accounts.put(a.id, a);
        return a;
    }

    /** A new token for the account; the tokens it had before are no longer valid (one device at a time). */
    String login(Account a) {
        tokens.values().removeIf(id -> id == a.id);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        a.logtime = now();
        return token;
    }

    void logout(Account a) {
        tokens.values().removeIf(id -> id == a.id);
    }

    String putUpload(byte[] bytes) {
        String id = String.valueOf(uploads.size() + 1);
        uploads.put(id, bytes);
        return id;
    }

    byte[] upload(String id) {
        return uploads.get(id);
    }
}
