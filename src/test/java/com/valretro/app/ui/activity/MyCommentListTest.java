/*
 * One test covers the "my comments" screen from start to end. It posts a comment through the API
 * client and waits for the server's reply. It then opens the screen and checks that the comment
 * and its post title are listed, that tapping the row opens the post it was written under, and
 * that deleting it through the row's menu and a confirmation removes it. withText finds a
 * clickable label inside a dialog's view tree.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.logIn;
import static com.valretro.app.ui.activity.MineScreensTest.open;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;

import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My comments: the user's comments from the server, opening what one was written under, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCommentListTest extends ApiTestSupport {
    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, and null if none matches. contentEquals compares characters, so styled text still
     * matches plain text.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void listsMyCommentsOpensThePostAndDeletesOne() throws Exception {
        // Logging in first makes the comment posted below belong to this user, so it shows in
        // their list.
        logIn("13800000000", "123456");
        Map<String, Object> params = new HashMap<>();
        params.put("bid", 1);
        params.put("text", "我的一条评论");
        // A one-element array lets the anonymous callback set a flag the later lambda can read,
        // since Java captures only effectively final locals. A failed post leaves the flag false
        // and the wait unsatisfied.
        boolean[] sent = {false};
        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).getCommentAdd(params, new ResponseCallBack<Object>() {
            @Override
            public void success(Object o) {
                sent[0] = true;
            }

            @Override
            public void fail(String msg) {
            }
        });
        waitUntil(() -> sent[0]);

        MyCommentListActivity screen = open(MyCommentListActivity.class);
        RecyclerView list = screen.findViewById(R.id.comment_rv);
        // The trailing '|' requires a TextView whose text ends exactly with the comment. The
        // second check waits for the title of the post it was written under.
        waitUntil(() -> rows(list).contains("我的一条评论|") && rows(list).contains("欢迎来到社区"));

        // The test takes the first row as the comment it just posted.
        View row = list.getChildAt(0);
        row.findViewById(R.id.v_name).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra id "1" corresponds to the bid 1 the comment was posted under.
        assertEquals("1", next.getStringExtra("id"));

        row.findViewById(R.id.btn_more).performClick();
        // The menu button opens a dialog, and the delete label inside it is found by its text.
        Dialog menu = ShadowDialog.getLatestDialog();
        withText(menu.getWindow().getDecorView(), "删除").performClick();
        // After the delete tap, the latest dialog is the confirmation, and its confirm button
        // sends the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm).performClick();
        toastIs("操作成功");
        // The test passes only once the list refreshes without the deleted comment.
        waitUntil(() -> !rows(list).contains("我的一条评论"));
    }
}
