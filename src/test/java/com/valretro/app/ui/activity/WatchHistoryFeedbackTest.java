package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.click;
import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.BaseBean;
import com.valretro.app.bean.FeedbackBean;
import com.valretro.app.bean.VideoBean;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.net.ServiceImpl;
import com.valretro.app.ui.fragment.FragmentMine;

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
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The Intent that the Mine tab's entry of that label starts. */
    static Intent fromMineTab(String label) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMine()).commitNow();
        RecyclerView entries = host.findViewById(R.id.mine_rv);
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1); // the personal pages are the last entries
        shadowOf(Looper.getMainLooper()).idle();
        row(entries, R.id.itemMine_root, label).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The view of that id in a list whose texts contain text. */
    static View row(View v, int id, String text) {
        if (v.getId() == id && rows(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), id, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void deletingAWatchedVideoDropsItFromTheListAndTheServer() throws Exception {
        signUp("secret1");
        for (int vid : new int[]{1, 2}) {
            VideoBean sent = call((s, cb) -> s.getWatchSend(params("vid", vid, "duration", 65), cb));
            assertEquals(vid, sent.getVid());
        }
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class, fromMineTab("观看记录")).setup().get();
        View list = history.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(list).contains("蓝色海岸|观看至01:05|") && rows(list).contains("橙色黄昏"));

        click(history, R.id.top_right1_text);
        assertEquals("取消", text(history, R.id.top_right1_text));
        row(list, R.id.root_layout, "蓝色海岸").performClick();
        click(history, R.id.tv_delete);
        waitUntil(() -> !rows(list).contains("蓝色海岸") && rows(list).contains("橙色黄昏"));
        assertEquals("编辑", text(history, R.id.top_right1_text));

        BaseBean<VideoBean> left = call((s, cb) -> s.getWatchIndex(params("page", 1), cb));
        assertEquals(1, left.getList().size());
        assertEquals(2, left.getList().get(0).getVid());
    }

    @Test
    public void aRepliedFeedbackShowsAndOpensItsReply() throws Exception {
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
        OpinionFeedbackActivity feedback = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        View list = feedback.findViewById(R.id.single_rv);
        waitUntil(() -> rows(list).contains("缓存失败|未回复|"));
        row(list, R.id.layout, "缓存失败").performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
