/*
 * Part of the stand-in API server (see ApiServer): the community — boards (bbs/lists), posts by board,
 * by author and one post (bbs/data, bbs/user, bbs/info), writing a post with or without images
 * (bbs/add), likes (fav/add, fav/del with type bbs; the liked posts are the user's post favourites,
 * fav/bbs), follows (fans/send), and the comments of a post, a video or a short video: list, replies,
 * add, like, delete, report types and reports (comment/*).
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityRoutes {
    private static final String[][] BOARDS = {{"1", "综合", "FF6A3D"}, {"2", "影视", "3D8BFF"}, {"3", "动漫", "3DBF6A"}};
    private static final String[] REPORT_TYPES = {"垃圾广告", "色情低俗", "人身攻击", "其他"};
    private final ApiServer server;
    final Store store;
    final Map<Integer, JsonObject> posts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> postLikes = new HashMap<>(); // post id -> user ids
    private final Map<Integer, Set<Integer>> commentLikes = new HashMap<>(); // comment id -> user ids
    private final Map<Integer, Set<Integer>> follows = new HashMap<>(); // user id -> followed user ids
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextPost = 1, nextComment = 1;

    CommunityRoutes(ApiServer server, Map<String, Routes.Route> map) {
        this.server = server;
        this.store = server.store;
        map.put("bbs/lists", c -> Routes.o("list", boards()));
        map.put("bbs/data", c -> Routes.page(postsOf(c, c.num("cid", 0), 0), c, Math.max(1, c.num("size", 10))));
        map.put("bbs/user", this::userPosts);
        map.put("bbs/info", c -> post(c, find(c.num("id", 0))));
        map.put("bbs/add", this::add);
        map.put("fav/bbs", this::favourites);
        Routes.Route favAdd = map.get("fav/add"), favDel = map.get("fav/del");
        map.put("fav/add", c -> c.str("type").equals("bbs") ? like(c, true) : favAdd.handle(c));
        map.put("fav/del", c -> c.str("type").equals("bbs") ? like(c, false) : favDel.handle(c));
        map.put("fans/send", this::follow);
        map.put("comment/index", c -> Routes.page(commentsOf(c, c.num("bid", 0), c.num("vid", 0), c.num("did", 0), 0), c, Math.max(1, c.num("size", 7))));
        map.put("comment/reply", this::replies);
        map.put("comment/add", this::addComment);
        map.put("comment/zan", this::likeComment);
        map.put("comment/del", this::delComment);
        map.put("comment/report_type", c -> Routes.o("list", reportTypes()));
        map.put("comment/report", this::report);
        Store.Account first = store.byTel("13800000000");
        int author = first == null ? 0 : first.id;
        addPost(author, 1, "欢迎来到社区", "在这里聊聊你喜欢的影视和动漫。", new ArrayList<>());
        addPost(author, 2, "本周推荐", "大家最近都在看什么？", new ArrayList<>());
    }

    private JsonArray boards() {
        JsonArray l = new JsonArray();
        for (String[] b : BOARDS) l.add(Routes.o("id", b[0], "name", b[1], "pic", server.origin + "/media/img/96x96/" + b[2] + ".png"));
        return l;
    }

    private JsonArray reportTypes() {
        JsonArray l = new JsonArray();
        for (String t : REPORT_TYPES) l.add(t);
        return l;
    }

    private JsonObject addPost(int uid, int cid, String name, String text, List<String> pics) {
        int id = nextPost++;
        JsonObject p = Routes.o("id", String.valueOf(id), "uid", uid, "cid", cid, "name", name, "text", text,
                "addtime", Routes.date(Store.now()), "ding", 0, "is_admin", 0, "seq", id);
        JsonArray a = new JsonArray();
        for (String s : pics) a.add(s);
        p.add("pics", a);
        posts.put(id, p);
        return p;
    }

    private JsonObject find(int id) {
        JsonObject p = posts.get(id);
        if (p == null) throw new ApiServer.Refusal(0, "帖子不存在");
        return p;
    }

    /** PostsBean as the viewer sees it: the author, the board, counts and the viewer's like and follow. */
    private JsonObject post(ApiServer.Call c, JsonObject p) {
        Store.Account viewer = c.userOrGuest();
        int id = p.get("id").getAsInt(), uid = p.get("uid").getAsInt();
        JsonObject b = p.deepCopy();
        Set<Integer> likes = postLikes.getOrDefault(id, Set.of());
        b.addProperty("zan", likes.size());
        b.addProperty("is_zan", viewer != null && likes.contains(viewer.id) ? 1 : 0);
        b.addProperty("is_funco", viewer != null && follows.getOrDefault(viewer.id, Set.of()).contains(uid) ? 1 : 0);
        b.addProperty("comment_num", String.valueOf(comments.values().stream().filter(o -> o.get("bid").getAsInt() == id).count()));
        b.addProperty("share_url", server.origin + "/page/share");
        b.add("user", user(uid));
        for (JsonElement e : boards()) if (e.getAsJsonObject().get("id").getAsString().equals(p.get("cid").getAsString())) b.add("label", e);
        return b;
    }

    private JsonObject user(int uid) {
        Store.Account a = store.accounts.get(uid);
        String nick = a == null ? "用户" + uid : a.nickname;
        return Routes.o("id", String.valueOf(uid), "nickname", nick, "vip", 0, "pic", server.origin + "/media/img/96x96/888888.png");
    }

    /** Posts of a board (cid 0: all) or an author (uid > 0), newest first or by likes (sort=zan). */
    private List<JsonObject> postsOf(ApiServer.Call c, int cid, int uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : posts.values())
            if ((cid == 0 || p.get("cid").getAsInt() == cid) && (uid == 0 || p.get("uid").getAsInt() == uid)) l.add(post(c, p));
        Comparator<JsonObject> bySeq = Comparator.comparingInt(o -> -o.get("seq").getAsInt());
        l.sort(c.str("sort").equals("zan") ? Comparator.<JsonObject>comparingInt(o -> -o.get("zan").getAsInt()).thenComparing(bySeq) : bySeq);
        return l;
    }

    /** UserPostsBean: the author with follow counts, and a page of the author's posts. */
    private JsonElement userPosts(ApiServer.Call c) {
        int uid = c.num("uid", 0);
        JsonObject page = Routes.page(postsOf(c, 0, uid), c, Math.max(1, c.num("size", 10))).getAsJsonObject();
        JsonObject u = user(uid);
        Store.Account viewer = c.userOrGuest();
        u.addProperty("zan_nums", follows.getOrDefault(uid, Set.of()).size());
        u.addProperty("fans_nums", follows.values().stream().filter(s -> s.contains(uid)).count());
        u.addProperty("funco_nums", posts.values().stream().filter(p -> p.get("uid").getAsInt() == uid).count());
        u.addProperty("is_funco", viewer != null && follows.getOrDefault(viewer.id, Set.of()).contains(uid) ? 1 : 0);
        page.add("user", u);
        return page;
    }

    /** bbs/add: title, content, board and the uploaded images file1..file9 (a multipart POST) or none. */
    private JsonElement add(ApiServer.Call c) {
        Store.Account a = c.user();
        if (c.str("name").isBlank() || c.str("text").isBlank()) throw new ApiServer.Refusal(0, "请输入标题和内容");
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            byte[] f = c.files.get("file" + i);
            if (f == null) continue;
            pics.add(server.upload(f));
        }
        addPost(a.id, Math.max(1, c.num("cid", 1)), c.str("name"), c.str("text"), pics);
        return null;
    }

    private JsonElement like(ApiServer.Call c, boolean on) {
        Store.Account a = c.user();
        int id = find(c.num("did", 0)).get("id").getAsInt();
        Set<Integer> s = postLikes.computeIfAbsent(id, k -> new HashSet<>());
        if (on ? !s.add(a.id) : !s.remove(a.id)) throw new ApiServer.Refusal(0, on ? "已点赞" : "未点赞");
        return null;
    }

    /** fav/bbs: the posts the user liked, newest first (a post's like is its favourite). */
    private JsonElement favourites(ApiServer.Call c) {
        c.user();
        return Routes.page(postsOf(c, 0, 0).stream().filter(p -> p.get("is_zan").getAsInt() == 1).toList(), c, 10);
    }

    /** fans/send toggles following the user uid. */
    private JsonElement follow(ApiServer.Call c) {
        Store.Account a = c.user();
        int uid = c.num("uid", 0);
        if (uid == a.id) throw new ApiServer.Refusal(0, "不能关注自己");
        Set<Integer> s = follows.computeIfAbsent(a.id, k -> new HashSet<>());
        if (!s.remove(uid)) s.add(uid);
        return null;
    }

    /** CommentBean: author, text, time, likes, replies (fid: the comment replied to) and is_del (own comment). */
    JsonObject comment(Store.Account viewer, JsonObject o) {
        int id = o.get("id").getAsInt(), uid = o.get("uid").getAsInt();
        JsonObject b = o.deepCopy();
        JsonObject u = user(uid);
        b.add("nickname", u.get("nickname"));
        b.add("upic", u.get("pic"));
        Set<Integer> likes = commentLikes.getOrDefault(id, Set.of());
        b.addProperty("zan", likes.size());
        b.addProperty("is_zan", viewer != null && likes.contains(viewer.id) ? 1 : 0);
        b.addProperty("is_del", viewer != null && viewer.id == uid ? 1 : 0);
        JsonArray reply = new JsonArray();
        for (JsonObject r : comments.values()) if (r.get("fid").getAsInt() == id) reply.add(comment(viewer, r));
        b.add("reply", reply);
        b.addProperty("reply_num", reply.size());
        return b;
    }

    /** The comments under the post bid, the video vid or the short video did (the others are 0) that answer fid (0: top level). */
    private List<JsonObject> commentsOf(ApiServer.Call c, int bid, int vid, int did, int fid) {
        Store.Account viewer = c.userOrGuest();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : comments.values())
            if (Routes.i(o, "bid") == bid && Routes.i(o, "vid") == vid && Routes.i(o, "did") == did && Routes.i(o, "fid") == fid) l.add(comment(viewer, o));
        return l;
    }

    private JsonObject findComment(int id) {
        JsonObject o = comments.get(id);
        if (o == null) throw new ApiServer.Refusal(0, "评论不存在");
        return o;
    }

    /** comment/reply: the comment `id` itself and a page of its replies. */
    private JsonElement replies(ApiServer.Call c) {
        JsonObject o = findComment(c.num("id", 0));
        JsonObject page = Routes.page(commentsOf(c, Routes.i(o, "bid"), Routes.i(o, "vid"), Routes.i(o, "did"), Routes.i(o, "id")), c, Math.max(1, c.num("size", 7))).getAsJsonObject();
        page.add("comment", comment(c.userOrGuest(), o));
        return page;
    }

    private JsonElement addComment(ApiServer.Call c) {
        Store.Account a = c.user();
        if (c.str("text").isBlank()) throw new ApiServer.Refusal(0, "没有输入任何内容~");
        int fid = c.num("fid", 0), bid = c.num("bid", 0), vid = c.num("vid", 0), did = c.num("did", 0);
        if (fid > 0) {
            JsonObject parent = findComment(fid);
            bid = Routes.i(parent, "bid");
            vid = Routes.i(parent, "vid");
            did = Routes.i(parent, "did");
        }
        if (did > 0) {
            if (store.find("myopia", did) == null) throw new ApiServer.Refusal(0, "视频不存在");
        } else if (vid == 0) find(bid);
        else if (store.find("videos", vid) == null) throw new ApiServer.Refusal(0, "影片不存在");
        int id = nextComment++;
        comments.put(id, Routes.o("id", id, "bid", bid, "vid", vid, "did", did, "fid", fid, "uid", a.id, "text", c.str("text"), "addtime", Routes.date(Store.now()), "vip", 0));
        return null;
    }

    /** comment/zan toggles the user's like of the comment. */
    private JsonElement likeComment(ApiServer.Call c) {
        Store.Account a = c.user();
        Set<Integer> s = commentLikes.computeIfAbsent(findComment(c.num("id", 0)).get("id").getAsInt(), k -> new HashSet<>());
        if (!s.remove(a.id)) s.add(a.id);
        return null;
    }

    /** comment/del: the user's own comment and its replies. */
    private JsonElement delComment(ApiServer.Call c) {
        Store.Account a = c.user();
        JsonObject o = findComment(c.num("id", 0));
        if (o.get("uid").getAsInt() != a.id) throw new ApiServer.Refusal(0, "只能删除自己的评论");
        int id = o.get("id").getAsInt();
        comments.values().removeIf(r -> r.get("id").getAsInt() == id || r.get("fid").getAsInt() == id);
        return null;
    }

    /** comment/report (id, type, text): a report of a comment, kept for review. */
    private JsonElement report(ApiServer.Call c) {
        Store.Account a = c.user();
        findComment(c.num("id", 0));
        if (c.str("type").isEmpty()) throw new ApiServer.Refusal(0, "请选择举报类型");
        JsonObject r = Routes.o("cid", c.num("id", 0), "uid", a.id, "type", c.str("type"), "text", c.str("text"), "addtime", Routes.date(Store.now()));
        reports.add(r);
        return r;
    }

}
