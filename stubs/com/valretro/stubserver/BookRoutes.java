/*
 * Part of the stand-in API server (see ApiServer): novels, comics, their categories, chapters and
 * pages, book rankings, and gifts and monthly tickets given to books. Content comes from books.json
 * beside data.json; chapter texts are their "text" repeated "repeat" times, comic pages are solid
 * placeholder images that this server makes. Gifts cost the giver's coins, tickets their tickets.
 */
package com.valretro.stubserver;

import static com.valretro.stubserver.Routes.o;
import static com.valretro.stubserver.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookRoutes {
    private final ApiServer server;
    private final Store store;
    private final JsonObject data;
    /** Gifts given: {uid, did, kind ("cion" or "ticket"), amount}. */
    private final List<int[]> given = new ArrayList<>();
    private static final int CION = 0, TICKET = 1;
    /** Reading records by user id + "book" or "comic", latest first. */
    private final Map<String, List<JsonObject>> reading = new LinkedHashMap<>();

    BookRoutes(ApiServer server, Map<String, Routes.Route> routes) {
        this.server = server;
        this.store = server.store;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(new File(store.dir, "books.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.put("book/type", c -> types("book_types", "books", "book"));
        routes.put("comic/type", c -> types("comic_types", "comics", "comic"));
        routes.put("book/data", c -> page(items("books", c), c, 10));
        routes.put("comic/data", c -> page(items("comics", c), c, 10));
        routes.put("comic/info", c -> item(find("comics", c.num("mid", 0))));
        routes.put("book/tags", c -> tags());
        // book/dir: the reader asks with bid, the chapter list with id and type (book or comic)
        routes.put("book/dir", c -> dir(find(c.str("type").equals("comic") ? "comics" : "books", c.num("bid", c.num("id", 0))), c));
        routes.put("comic/dir", c -> dir(find("comics", c.num("mid", 0)), c));
        routes.put("book/read", this::read);
        routes.put("comic/pic", this::pics);
        routes.put("record/add", this::recordAdd);
        routes.put("record/book", c -> page(records(c, "book"), c, c.num("size", 10)));
        routes.put("record/comic", c -> page(records(c, "comic"), c, c.num("size", 10)));
        routes.put("gift/index", c -> page(gifts(), c, 99));
        routes.put("gift/ticket", c -> ticketOptions());
        routes.put("gift/reward_add", this::rewardAdd);
        routes.put("gift/ticket_add", this::ticketAdd);
        routes.put("gift/reward_hot", c -> hot(c, CION, c.num("did", 0)));
        routes.put("gift/ticket_hot", c -> hot(c, TICKET, c.num("did", 0)));
        routes.put("gift/fans_hot", c -> hot(c, CION, c.num("did", 0)));
    }

    private List<JsonObject> list(String section) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(section)) l.add(e.getAsJsonObject());
        return l;
    }

    /**
     * Keeps where the user is in a book or comic (type book|comic, did, zid, page), one record a work,
     * named as BookBean reads it (book_id or comic_id, chapter_id, chapter_page).
     */
    private JsonElement recordAdd(ApiServer.Call c) {
        Store.Account a = c.user();
        String type = c.str("type").equals("comic") ? "comic" : "book";
        JsonObject work = find(type.equals("comic") ? "comics" : "books", c.num("did", 0));
        JsonObject ch = chapter(work, c.num("zid", 0));
        List<JsonObject> l = reading.computeIfAbsent(a.id + type, k -> new ArrayList<>());
        l.removeIf(r -> num(r, type + "_id") == num(work, "id"));
        l.add(0, o(type + "_id", num(work, "id"), "name", work.get("name").getAsString(),
                "book_img", img(work.get("color").getAsString(), 300, 400), "chapter_id", num(ch, "zid"),
                "new_chapter", ch.get("name").getAsString(), "chapter_page", c.num("page", 0)));
        return item(work);
    }

    private List<JsonObject> records(ApiServer.Call c, String type) {
        return reading.getOrDefault(c.user().id + type, new ArrayList<>());
    }

    private JsonObject find(String section, int id) {
        for (JsonObject o : list(section)) if (o.get("id").getAsInt() == id) return o;
        throw new ApiServer.Refusal(0, "作品不存在");
    }

    private String img(String color, int w, int h) {
        return server.origin + "/media/img/" + w + "x" + h + "/" + color + ".png";
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A book or comic as Book reads it. */
    private JsonObject item(JsonObject b) {
        int chapters = b.getAsJsonArray("chapters").size();
        return o("id", num(b, "id"), "cid", String.valueOf(num(b, "cid")), "name", b.get("name").getAsString(),
                "author", b.get("author").getAsString(), "text", b.get("text").getAsString(),
                "pic", img(b.get("color").getAsString(), 300, 400), "picx", img(b.get("color").getAsString(), 640, 360),
                "state", num(b, "state") == 2 ? "完结" : "连载", "score", b.get("score").getAsString(),
                "tags", b.get("tags"), "hits", String.valueOf(num(b, "hits")), "shits", String.valueOf(num(b, "shits")),
                "chapter_num", chapters, "uptime", Routes.date(num(b, "uptime")));
    }

    /** Categories with their number of works and three covers. */
    private JsonObject types(String section, String works, String prefix) {
        JsonArray l = new JsonArray();
        for (JsonObject t : list(section)) {
            int count = 0;
            JsonArray pics = new JsonArray();
            for (JsonObject b : list(works)) {
                if (num(b, "cid") != num(t, "tplid")) continue;
                count++;
                pics.add(img(b.get("color").getAsString(), 300, 400));
            }
            while (pics.size() < 3) pics.add(img(t.get("color").getAsString(), 300, 400));
            l.add(o("tplid", num(t, "tplid"), "id", num(t, "tplid"), "name", t.get("name").getAsString(),
                    "bookNum", count, prefix + "_pic", pics));
        }
        return o("page", 1, "pagejs", 1, "nums", l.size(), "list", l);
    }

    /** Works of a section narrowed by category (fid or cid), state and tags, ordered by sort (cion and ycion: the coins given). */
    private List<JsonObject> items(String section, ApiServer.Call c) {
        int cid = c.num("cid", c.num("fid", 0));
        int state = c.num("state", 0);
        List<String> tags = c.str("tags").isEmpty() ? List.of() : Arrays.asList(c.str("tags").split(","));
        String sort = c.str("sort");
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject b : list(section)) {
            if (cid != 0 && num(b, "cid") != cid) continue;
            if (state != 0 && num(b, "state") != state) continue;
            if (!tags.isEmpty() && tags.stream().noneMatch(t -> b.get("tags").toString().contains("\"" + t + "\""))) continue;
            works.add(b);
        }
        if (!sort.isEmpty()) {
            String key = sort.equals("score") ? "score" : sort.equals("id") || sort.equals("uptime") || sort.equals("shits")
                    || sort.equals("ticket") ? sort : sort.endsWith("cion") ? "cion" : "hits";
            works.sort(Comparator.comparingDouble((JsonObject b) -> key.equals("cion") ? coins(num(b, "id"))
                    : b.has(key) ? b.get(key).getAsDouble() : 0).reversed());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : works) out.add(item(b));
        return out;
    }

    /** The coins given to a book while this server runs (so this month's too). */
    private int coins(int did) {
        return given.stream().filter(g -> g[1] == did && g[2] == CION).mapToInt(g -> g[3]).sum();
    }

    private JsonObject tags() {
        JsonArray l = new JsonArray();
        int id = 1;
        for (JsonElement t : data.getAsJsonArray("book_tags")) l.add(o("id", id++, "name", t.getAsString()));
        return o("page", 1, "pagejs", 1, "nums", l.size(), "list", l);
    }

    /** Whether the caller may read a chapter: free ones always, VIP ones for VIP members. */
    private static boolean open(JsonObject chapter, Store.Account a) {
        return num(chapter, "vip") == 0 || (a != null && a.vip());
    }

    private JsonObject dir(JsonObject work, ApiServer.Call c) {
        Store.Account a = c.userOrGuest();
        JsonArray l = new JsonArray();
        int index = 0;
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            boolean vip = num(ch, "vip") == 1;
            l.add(o("zid", num(ch, "zid"), "bid", num(work, "id"), "mid", num(work, "id"), "name", ch.get("name").getAsString(),
                    "pay", open(ch, a) ? 0 : a == null ? -1 : 1, "c_state", vip ? 1 : 2, "spay", open(ch, a) ? 1 : 0, "chapter_index", index++,
                    "pic", img(ch.has("color") ? ch.get("color").getAsString() : work.get("color").getAsString(), 200, 120)));
        }
        return o("page", 1, "pagejs", 1, "nums", l.size(), "list", l);
    }

    private JsonObject chapter(JsonObject work, int zid) {
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            if (num(e.getAsJsonObject(), "zid") == zid) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(0, "章节不存在");
    }

    /** A chapter's text; a VIP chapter refuses those who are not members. */
    private JsonElement read(ApiServer.Call c) {
        JsonObject book = find("books", c.num("bid", 0));
        JsonObject ch = chapter(book, c.num("zid", 0));
        if (!open(ch, c.userOrGuest())) throw new ApiServer.Refusal(0, "本章为VIP章节，开通VIP后阅读");
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < Math.max(1, num(ch, "repeat")); k++) text.append("　　").append(ch.get("text").getAsString()).append('\n');
        return o("zid", num(ch, "zid"), "bid", num(book, "id"), "name", ch.get("name").getAsString(), "text", text.toString());
    }

    /** A comic chapter: its pages, and the chapters before and after it (0 at either end). */
    private JsonElement pics(ApiServer.Call c) {
        JsonObject comic = find("comics", c.num("mid", 0));
        JsonArray chapters = comic.getAsJsonArray("chapters");
        int zid = c.num("zid", 0);
        int at = -1;
        for (int k = 0; k < chapters.size(); k++) if (num(chapters.get(k).getAsJsonObject(), "zid") == zid) at = k;
        if (at < 0) throw new ApiServer.Refusal(0, "章节不存在");
        JsonObject ch = chapters.get(at).getAsJsonObject();
        Store.Account a = c.userOrGuest();
        boolean open = open(ch, a);
        JsonArray image = new JsonArray();
        if (open) for (int p = 0; p < num(ch, "pages"); p++) image.add(img(ch.get("color").getAsString(), 720, 960 + p));
        JsonObject out = o("mid", num(comic, "id"), "zid", zid, "name", ch.get("name").getAsString(),
                "szid", at == 0 ? 0 : num(chapters.get(at - 1).getAsJsonObject(), "zid"),
                "xzid", at == chapters.size() - 1 ? 0 : num(chapters.get(at + 1).getAsJsonObject(), "zid"),
                "pay", num(ch, "vip"), "spay", open ? 1 : 0, "pic_num", image.size());
        if (open) out.add("image", image);
        return out;
    }

    private List<JsonObject> gifts() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : list("gifts")) {
            l.add(o("id", num(g, "id"), "name", g.get("name").getAsString(), "cion", num(g, "cion"),
                    "pic", img(g.get("color").getAsString(), 96, 96)));
        }
        return l;
    }

    private JsonObject ticketOptions() {
        JsonArray l = new JsonArray();
        for (JsonElement n : data.getAsJsonArray("ticket_options")) l.add(o("id", n.getAsInt(), "num", n.getAsInt()));
        return o("page", 1, "pagejs", 1, "nums", l.size(), "list", l);
    }

    /** Gives a book a gift, paid with the giver's coins. */
    private JsonElement rewardAdd(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject book = find("books", c.num("did", 0));
        JsonObject gift = null;
        for (JsonObject g : list("gifts")) if (num(g, "id") == c.num("gid", 0)) gift = g;
        if (gift == null) throw new ApiServer.Refusal(0, "礼物不存在");
        if (a.cion < num(gift, "cion")) throw new ApiServer.Refusal(0, "书币不足");
        a.cion -= num(gift, "cion");
        given.add(new int[]{a.id, num(book, "id"), CION, num(gift, "cion")});
        return o("id", num(gift, "id"), "did", num(book, "id"), "cion", a.cion, "giftName", gift.get("name").getAsString());
    }

    /** Gives a book monthly tickets from the giver's own. */
    private JsonElement ticketAdd(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject book = find("books", c.num("did", 0));
        int n = c.num("num", 0);
        if (n <= 0) throw new ApiServer.Refusal(0, "请选择月票数量");
        if (a.ticket < n) throw new ApiServer.Refusal(0, "月票不足");
        a.ticket -= n;
        given.add(new int[]{a.id, num(book, "id"), TICKET, n});
        return o("did", num(book, "id"), "num", n);
    }

    /**
     * Givers ranked by what they gave (to one book, or to all when did is 0), with the book's total
     * and rank among books and the caller's own total, rank and gap to the giver above.
     */
    private JsonElement hot(ApiServer.Call c, int kind, int did) {
        Map<Integer, Integer> byUser = new LinkedHashMap<>();
        Map<Integer, Integer> byBook = new LinkedHashMap<>();
        for (int[] g : given) {
            if (g[2] != kind) continue;
            byBook.merge(g[1], g[3], Integer::sum);
            if (did == 0 || g[1] == did) byUser.merge(g[0], g[3], Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> users = new ArrayList<>(byUser.entrySet());
        users.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : users) {
            Store.Account u = store.accounts.get(e.getKey());
            rows.add(o("index", rows.size() + 1, "nickname", u.nickname, "pic", u.pic, "cion", String.valueOf(e.getValue()),
                    "vipGrade", u.vip() ? 1 : 0));
        }
        List<Map.Entry<Integer, Integer>> books = new ArrayList<>(byBook.entrySet());
        books.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        int bookRank = 0;
        for (int k = 0; k < books.size(); k++) if (books.get(k).getKey() == did) bookRank = k + 1;
        Store.Account me = c.userOrGuest();
        int mine = me == null ? 0 : byUser.getOrDefault(me.id, 0);
        int myRank = 0;
        for (int k = 0; k < users.size(); k++) if (me != null && users.get(k).getKey() == me.id) myRank = k + 1;
        int above = myRank > 1 ? users.get(myRank - 2).getValue() - mine : 0;
        JsonObject out = page(rows, c, c.num("size", 10));
        out.addProperty("gift_num", byBook.getOrDefault(did, 0));
        out.addProperty("gift_rank", bookRank);
        out.addProperty("my_gift_num", String.valueOf(mine));
        out.addProperty("my_rank", myRank);
        out.addProperty("my_gift_poor", String.valueOf(above));
        out.addProperty("gift_poor", "0");
        return out;
    }
}
