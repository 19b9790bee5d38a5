/*
 * Exercises the coin features for a newly signed-up user under Robolectric. setUp points
 * RetrofitUrlManager at the API server and initializes QUtils and CatchUtils. It then stores the
 * init data in QUtils and signs up only after that data has arrived, so each test begins with a
 * fresh account. Reward videos are simulated by answering the captured startActivityForResult
 * intent with RESULT_OK; one test instead drives the ad SDK's player activity itself. row reads a
 * laid-out list row, while bound builds a row through the adapter for the welfare screen, which is
 * never made visible.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.click;
import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.type;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.R;
import com.valretro.app.bean.InitBean;
import com.valretro.app.bean.RequestBean;
import com.valretro.app.bean.User;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.read.RewardVideoActivity;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.ApiServer;
import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjsdk.ZjSdkTestSupport;

import java.util.HashMap;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign-in, tasks, the reward video, the exchange center and card keys, for a new user, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinsScreensTest extends ZjSdkTestSupport {
    @BeforeClass
    public static void startApi() {
        // Starts the API server once for the class; setUp calls start again only to get its
        // address.
        ApiServer.start();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QUtils.Companion.init(app);
        CatchUtils.Companion.init(app);
        // The value start returns is passed to startAdvancedModel as the base URL, so Retrofit
        // requests go to this server.
        RetrofitUrlManager.getInstance().startAdvancedModel(ApiServer.start()); // this sandbox's server
        RClient.Companion.getImpl(app, false).init(new RequestBean().getMap(), new ResponseCallBack<InitBean>() {
            @Override public void success(InitBean bean) { QUtils.Companion.setInitBean(bean); }
            @Override public void fail(String msg) { }
        });
        // Waits until the init callback has stored its bean, so the sign-up below runs only after
        // the init data is in place.
        waitUntil(() -> QUtils.Companion.getInitBean() != null);
        signUp("secret1");
    }

    /**
     * Returns null while the list has not laid out that position, which is why callers poll for
     * it.
     */
    static View row(Activity a, int list, int position) {
        return ((RecyclerView) a.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    /** A row of a list as its adapter binds it (the welfare screen is not attached, so it is not laid out). */
    static View bound(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // The holder is created for the item's own view type, so a row that uses a different
        // layout is still built with the right views.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        // The returned view is not part of the list, so it does not change on its own; the tests
        // bind it again to read the new state.
        return h.itemView;
    }

    static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The welfare screen once it shows the user's balance; resumed but not made visible, as its
     * SmartRefreshLayout needs material's AppBarLayout (not on the classpath) once attached to a window.
     */
    static WelfareActivity welfare(String coins) throws InterruptedException {
        // Stops at resume and never calls visible, so the screen is not attached to a window.
        WelfareActivity w = Robolectric.buildActivity(WelfareActivity.class).create().start().resume().get();
        RecyclerView tasks = w.findViewById(R.id.recycler_everyday);
        // The wait needs both the task list and the balance, so clicks on the task rows find the
        // user's data loaded.
        waitUntil(() -> tasks.getAdapter().getItemCount() > 0 && text(w, R.id.tv_gold).equals(coins));
        return w;
    }

    @Test
    public void signInOnceADayAndDoubleItAfterAVideo() throws Exception {
        SigninWelfareActivity s = Robolectric.buildActivity(SigninWelfareActivity.class).setup().get();
        waitUntil(() -> text(s, R.id.tv_submit).equals("点击签到领取福利"));
        click(s, R.id.tv_submit);
        waitUntil(() -> text(s, R.id.tv_submit).equals("今日已签到"));
        // After one sign-in the day counter reads 1.
        assertEquals("1", text(s, R.id.tv_sum_num));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("+10金币", shown(pop, R.id.layout_gold));
        // A second sign-in on the same day is refused with a toast.
        click(s, R.id.tv_submit);
        toastIs("今日已签到");

        // The popup's second button asks for a reward video through startActivityForResult,
        // captured below.
        pop.findViewById(R.id.sub_text).performClick();
        Intent video = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        shadowOf(s).receiveResult(video, Activity.RESULT_OK, null);
        // 20 is the 10 coins from signing in plus another 10 after the video, and tv_sign shows
        // the day's total.
        WelfareActivity w = welfare("20");
        assertEquals("今日已+20", text(w, R.id.tv_sign));
    }

    @Test
    public void claimTheSignInTaskThenTheVideoTask() throws Exception {
        WelfareActivity w = welfare("0");
        // Row 0 is the sign-in task; claiming it adds 10 coins.
        bound(w, R.id.recycler_everyday, 0).findViewById(R.id.item_task_state).performClick();
        waitUntil(() -> text(w, R.id.tv_gold).equals("10"));
        assertEquals("已完成", shown(bound(w, R.id.recycler_everyday, 0), R.id.item_task_state));

        // Row 3 is the video task; its click starts the reward video with the ad id from the init
        // data.
        bound(w, R.id.recycler_everyday, 3).findViewById(R.id.item_task_state).performClick();
        Intent video = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals("stub-ads-app", video.getStringExtra("adId"));
        shadowOf(w).receiveResult(video, Activity.RESULT_OK, null);
        // 30 is the earlier 10 plus 20 for the video task.
        waitUntil(() -> text(w, R.id.tv_gold).equals("30"));
    }

    @Test
    public void theRewardVideoReturnsOkWhenClosed() throws Exception {
        // Initializes the ad SDK through the base class, so the reward activity can launch the
        // SDK's player.
        initSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardVideoActivity.class).putExtra("adId", "stub-ads-app");
        RewardVideoActivity r = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        // The player is built from the intent the reward activity started, so it receives the same
        // ad extras.
        ZjDspRewardVideoActivity player = Robolectric.buildActivity(ZjDspRewardVideoActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        VideoView v = player.findViewById(com.zj.zjdsp.R.id.zj_videoView_ad);
        // Calling the completion listener directly marks the video as watched before the close
        // button is pressed.
        shadowOf(v).getOnCompletionListener().onCompletion(null);
        player.findViewById(com.zj.zjdsp.R.id.zj_button_close).performClick();
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
    }

    @Test
    public void exchangeCoinsForVipOnlyWithEnoughCoins() throws Exception {
        ExchangeCenterActivity e = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        // Waits for row 1 and its exchange button, because rows are laid out asynchronously.
        waitUntil(() -> row(e, R.id.recyclerview, 1) != null && row(e, R.id.recyclerview, 1).findViewById(R.id.item_exchange) != null);
        row(e, R.id.recyclerview, 1).findViewById(R.id.item_exchange).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_submit).performClick();
        // The new account cannot afford the item, and the toast reports 50 coins short.
        toastIs("金币不足，还差50金币");

        int[] claimed = {0};
        for (int i = 0; i < 3; i++) { // three reward videos: 60 coins
            // Each getTaskVod call claims one reward-video task on the server; the success
            // callbacks are counted.
            RClient.Companion.getImpl(e, false).getTaskVod(new HashMap<>(), new ResponseCallBack<User>() {
                @Override public void success(User u) { claimed[0]++; }
                @Override public void fail(String msg) { }
            });
        }
        waitUntil(() -> claimed[0] == 3);
        row(e, R.id.recyclerview, 1).findViewById(R.id.item_exchange).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_submit).performClick();
        toastIs("兑换成功");
        // 10 is what remains of the three videos' 60 coins after the exchange.
        waitUntil(() -> text(e, R.id.tv_my_money).equals("10"));
    }

    @Test
    public void redeemACardKeyOnce() throws Exception {
        Bundle data = new Bundle();
        // The card url travels in a Bundle under the extra "data", as the screen reads it.
        data.putString("cardurl", "http://127.0.0.1/card");
        CamiloExchangeActivity c = Robolectric.buildActivity(CamiloExchangeActivity.class, new Intent().putExtra("data", data)).setup().get();
        type(c, R.id.et_pwd, "VIP7-2026-A1B2");
        click(c, R.id.tv_sub_change);
        toastIs("兑换成功");
        // Row 1 of the record list is polled until it is laid out.
        waitUntil(() -> row(c, R.id.recyclerview, 1) != null && row(c, R.id.recyclerview, 1).findViewById(R.id.item_number) != null);
        assertEquals("兑换7天VIP", shown(row(c, R.id.recyclerview, 1), R.id.item_number));
        // The field still holds the same key, so the second redemption must be refused.
        click(c, R.id.tv_sub_change);
        toastIs("卡密已被使用");
        type(c, R.id.et_pwd, "NO-SUCH-KEY");
        click(c, R.id.tv_sub_change);
        toastIs("卡密不存在");
    }
}
