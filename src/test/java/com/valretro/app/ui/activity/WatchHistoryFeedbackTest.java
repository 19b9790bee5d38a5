/*
 * Tests the watch history and feedback screens, reached mainly through the Mine tab's entries,
 * against the ApiServer. The test data is set up through call, a direct request through the app's
 * network layer; the screen is then opened from the Intent that fromMineTab captures, and the
 * result is checked both in the views and by reading the server again. row finds a list row by
 * view id and by the text it contains, and pickTwoImages runs the two-step image picker by hand;
 * VideoDetailsActivityTest uses pickTwoImages as well.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.click;
import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.BaseBean;
import com.valretro.app.bean.FeedbackBean;
import com.valretro.app.bean.VideoBean;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.net.ServiceImpl;
import com.valretro.app.ui.fragment.FragmentMine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Watch history and feedback, opened from the Mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchHistoryFeedbackTest extends ApiTestSupport {
    /** The answer of one call through the app's network layer. */
    static <T> T call(BiConsumer<ServiceImpl, ResponseCallBack<T>> request) throws InterruptedException {
        // Index 1 is "ok" on success or "fail: " followed by the message, so the assertion below
        // reports why a request failed.
        Object[] out = new Object[2];
        request.accept(RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false), new ResponseCallBack<T>() {
            @Override
            public void success(T t) {
                out[0] = t;
                out[1] = "ok";
            }

            @Override
            public void fail(String msg) {
                out[1] = "fail: " + msg;
            }
        });
        waitUntil(() -> out[1] != null);
        assertEquals("ok", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Reads the arguments as key/value pairs in order; LinkedHashMap keeps that order. An odd
        // count overruns the array on the last key, and a key that is not a String fails the cast.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The Intent that the Mine tab's entry of that label starts. */
    static Intent fromMineTab(String label) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list exists when it is looked up
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMine()).commitNow();
        RecyclerView entries = host.findViewById(R.id.mine_rv);
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1); // the personal pages are the last entries
        // Idling the looper lets the scroll and layout finish, so the last rows are bound to views
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // If no row carries the label, row returns null and the click throws.
        row(entries, R.id.itemMine_root, label).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The view of that id in a list whose texts contain text. */
    static View row(View v, int id, String text) {
        // Checks the view itself before its children, so the first match is the outermost one in
        // depth-first order.
        if (v.getId() == id && rows(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), id, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Two images picked with the add-image control: its picker screen, and the system picker that one opens. */
    static void pickTwoImages(FeedbackEditActivity edit) throws Exception {
        click(edit, R.id.tv_add_pic);
        // The add control starts the grid screen for a result; this Intent is needed again later
        // to return that result to the edit screen.
        Intent grid = shadowOf(edit).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, grid).setup().get();
        Intent picked = new Intent();
        for (String name : new String[]{"one.png", "two.png"}) {
            File png = new File(edit.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(png)) {
                // Each file is a real 8×8 PNG, so any decoding or upload of the picked images
                // receives valid image data.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file creates the ClipData and the second is added to it, so the result
            // carries two uris in that order.
            if (picked.getClipData() == null) picked.setClipData(ClipData.newRawUri(null, Uri.fromFile(png)));
            else picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(png)));
        }
        // Hands the files to the grid screen as the result of the system picker it started, which
        // makes it finish with its own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitUntil(picker::isFinishing);
        // Forwards the grid screen's result code and data to the edit screen, as the system would
        // when that screen closes.
        shadowOf(edit).receiveResult(grid, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void deletingAWatchedVideoDropsItFromTheListAndTheServer() throws Exception {
        signUp("secret1");
        for (int vid : new int[]{1, 2}) {
            // A duration of 65 seconds is what the list later shows as 01:05.
            VideoBean sent = call((s, cb) -> s.getWatchSend(params("vid", vid, "duration", 65), cb));
            assertEquals(vid, sent.getVid());
        }
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class, fromMineTab("观看记录")).setup().get();
        View list = history.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(list).contains("蓝色海岸|观看至01:05|") && rows(list).contains("橙色黄昏"));

        click(history, R.id.top_right1_text);
        // Entering edit mode changes the header button's text, and a finished delete changes it
        // back.
        assertEquals("取消", text(history, R.id.top_right1_text));
        row(list, R.id.root_layout, "蓝色海岸").performClick();
        click(history, R.id.tv_delete);
        waitUntil(() -> !rows(list).contains("蓝色海岸") && rows(list).contains("橙色黄昏"));
        assertEquals("编辑", text(history, R.id.top_right1_text));

        // The deletion also has to reach the server: only the second video remains.
        BaseBean<VideoBean> left = call((s, cb) -> s.getWatchIndex(params("page", 1), cb));
        assertEquals(1, left.getList().size());
        assertEquals(2, left.getList().get(0).getVid());
    }

    @Test
    public void aRepliedFeedbackShowsAndOpensItsReply() throws Exception {
        // This account already has a feedback entry with a reply on the server.
        MineScreensTest.logIn("13800000000", "123456"); // the demo user has a replied question on the server
        OpinionFeedbackActivity feedback = Robolectric.buildActivity(OpinionFeedbackActivity.class, fromMineTab("我的反馈")).setup().get();
        View list = feedback.findViewById(R.id.single_rv);
        waitUntil(() -> rows(list).contains("视频偶尔卡顿|已回复|"));

        row(list, R.id.layout, "视频偶尔卡顿").performClick();
        Intent next = shadowOf(feedback).getNextStartedActivity();
        FeedbackResult result = Robolectric.buildActivity(FeedbackResult.class, next).setup().get();
        waitUntil(() -> text(result, R.id.tv_reply).equals("回复： 已优化线路，请更新后重试"));
        assertEquals("问题： 视频偶尔卡顿", text(result, R.id.tv_user));
    }

    @Test
    public void anUnansweredFeedbackOpensNothing() throws Exception {
        signUp("secret1");
        FeedbackBean sent = call((s, cb) -> s.addFeedback(params("text", "缓存失败", "type", "播放问题"), cb));
        assertEquals("缓存失败", sent.getText());
        // Built without an Intent, because here it only matters that the list shows the entry that
        // was just added.
        OpinionFeedbackActivity feedback = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        View list = feedback.findViewById(R.id.single_rv);
        waitUntil(() -> rows(list).contains("缓存失败|未回复|"));
        row(list, R.id.layout, "缓存失败").performClick();
        // An entry without a reply starts no screen, so no Intent is recorded.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void aNewFeedbackGoesWithTheTwoImagesPicked() throws Exception {
        signUp("secret1");
        OpinionFeedbackActivity feedback = Robolectric.buildActivity(OpinionFeedbackActivity.class, fromMineTab("我的反馈")).setup().get();
        View back = feedback.findViewById(R.id.top_back);
        // Title and right button start above the back button's bottom edge, which puts all three
        // in one bar.
        assertTrue(feedback.findViewById(R.id.top_title).getTop() < back.getBottom() && feedback.findViewById(R.id.top_right2).getTop() < back.getBottom()); // one bar
        click(feedback, R.id.top_right2);
        FeedbackEditActivity edit = Robolectric.buildActivity(FeedbackEditActivity.class, shadowOf(feedback).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup types = edit.findViewById(R.id.rg_flow);
        // The group's height is set only after the types have loaded, so the test waits for it and
        // for the layout that follows.
        waitUntil(() -> types.getLayoutParams().height > 0 && !types.isLayoutRequested()); // 40dp a row, set once the types are in
        for (int i = 0; i < types.getChildCount(); i++) { // each type button has its 40dp row but its 10dp top margin
            // 30 dp rounded to pixels: at density 1 that is (int)(30 + 0.5) = 30 px, and at 2 it
            // is 60.
            assertEquals((int) (30 * edit.getResources().getDisplayMetrics().density + 0.5f), types.getChildAt(i).getHeight());
        }
        pickTwoImages(edit);
        click(edit, R.id.btn_submit);
        // Submitting without text only shows the hint and sends nothing, so the later submit is
        // the only one on the server.
        toastIs("请输入反馈内容");
        waitUntil(() -> edit.getMImsUrl().size() == 2);
        ((EditText) edit.findViewById(R.id.et_content)).setText("截图里的按钮点不动");
        click(edit, R.id.btn_submit);
        toastIs("提交成功");
        // The first entry of the server's list is taken as the feedback just sent.
        FeedbackBean sent = this.<BaseBean<FeedbackBean>>call((s, cb) -> s.selectFeedback(params("page", 1), cb)).getList().get(0);
        assertEquals("截图里的按钮点不动", sent.getText());
        assertEquals(edit.getMImsUrl(), sent.getList());
    }

    @Test
    public void selectingAllWatchedVideosKeepsTheWeekHeader() throws Exception {
        signUp("secret1");
        VideoBean watched = call((s, cb) -> s.getWatchSend(params("vid", 1, "duration", 65), cb));
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class, fromMineTab("观看记录")).setup().get();
        View list = history.findViewById(R.id.recyclerview);
        // The week header has to appear just before the video's title in the joined row text.
        waitUntil(() -> rows(list).contains("一周内|蓝色海岸"));
        click(history, R.id.top_right1_text);
        waitUntil(() -> row(list, R.id.root_layout, "蓝色海岸").findViewById(R.id.item_state).getVisibility() == View.VISIBLE);
        // Keeps the unchecked drawable so that the select-all change can be detected by comparing
        // references.
        Object unchecked = ((android.widget.ImageView) row(list, R.id.root_layout, "蓝色海岸").findViewById(R.id.item_state)).getDrawable();
        click(history, R.id.tv_all);
        waitUntil(() -> ((android.widget.ImageView) row(list, R.id.root_layout, "蓝色海岸").findViewById(R.id.item_state)).getDrawable() != unchecked);
        // The header view is looked for in the item's parent, the view that holds both the header
        // and the row.
        View item = (View) row(list, R.id.root_layout, "蓝色海岸").getParent();
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_title).getVisibility());
    }
}
