/*
 * Part of the stand-in API server (see ApiServer): the user's own comments (comment/my), newest first,
 * each with the title of the post, video or short video it was written under (vname).
 */
package com.valretro.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MyCommentRoutes {
    MyCommentRoutes(CommunityRoutes community, Map<String, Routes.Route> map) {
        map.put("comment/my", c -> {
            Store.Account a = c.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : community.comments.values()) {
                if (o.get("uid").getAsInt() != a.id) continue;
                JsonObject b = community.comment(a, o);
                JsonObject post = community.posts.get(o.get("bid").getAsInt());
                JsonObject video = community.store.find("videos", Routes.i(o, "vid"));
                JsonObject clip = community.store.find("myopia", Routes.i(o, "did"));
                if (post != null) b.add("vname", post.get("name"));
                else if (video != null) b.add("vname", video.get("name"));
                else if (clip != null) b.add("vname", clip.get("text"));
                l.add(b);
            }
            Collections.reverse(l);
            return Routes.page(l, c, Math.max(1, c.num("size", 10)));
        });
    }
}
