/*
 * Robolectric tests for the launch screen and the main screen. They cover the start-ad countdown
 * and skip, the retry after a failed init call, tab fragments being hidden rather than replaced,
 * handler messages, live chat sent over HTTP and received over the socket, a clipboard share link,
 * the app lock, an invite deep link, game visit reports and the startup notice. main() readies
 * QUtils and the live domain URLs and then builds MainActivity. tab() and liveTab() find the
 * fragments the tabs add. ShortVideoScreensTest imports these helpers. ApiServer.failOnce makes
 * the next call to one path fail, so a test can check the error paths.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.InitBean;
import com.valretro.app.bean.LiveChartBean;
import com.valretro.app.bean.RequestBean;
import com.valretro.app.bean.UpdateBean;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.net.socket.SingleSocket;
import com.valretro.app.ui.adapter.LiveChartAdapter;
import com.valretro.app.ui.fragment.FragmentHome;
import com.valretro.app.ui.fragment.FragmentLive;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.ApiServer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;

import java.util.HashMap;
import java.util.Map;

/** The launch screen and the main screen's tabs, live tab and handler, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartScreensTest extends ApiTestSupport {
    /**
     * Polls with peek, which leaves the intent in place, and then takes it with get, which removes
     * it. The started activity may be recorded only after a network answer.
     */
    private static Intent next(android.app.Activity a) throws InterruptedException {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** MainActivity as StartActivity leaves it: the configuration loaded and the live domains put. */
    static MainActivity main() throws InterruptedException {
        // A default InitBean stands for a configuration with nothing switched on.
        return main(new InitBean());
    }

    /**
     * The init bean and the live domains are put before the activity is built. The wait then
     * ensures the home tab has been added before any test taps other tabs.
     */
    private static MainActivity main(InitBean init) throws InterruptedException {
        QUtils.Companion.setInitBean(init);
        liveDomains();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> tab(main, FragmentHome.class) != null);
        return main;
    }

    private static void liveDomains() {
        // The live base URL is the API base with its API path swapped for "/domain/live". The chat
        // list and send URLs add "/chat/lists" and "/chat/send" to that same base.
        String live = System.getProperty(ApiServer.BASE_PROPERTY).replace(ApiServer.API_PATH, "/domain/live");
        RetrofitUrlManager.getInstance().putDomain("live_url", live);
        RetrofitUrlManager.getInstance().putDomain("live_url_lists", live + "/chat/lists");
        RetrofitUrlManager.getInstance().putDomain("live_url_send", live + "/chat/send");
    }

    /** The Live tab, opened, once its stream list has loaded. */
    static FragmentLive liveTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.rb_live).performClick();
        waitUntil(() -> tab(main, FragmentLive.class) != null);
        FragmentLive live = tab(main, FragmentLive.class);
        RecyclerView streams = live.requireView().findViewById(R.id.rv_video_list);
        // The tab is ready for chat tests only when the stream list's adapter exists and has at
        // least one item.
        waitUntil(() -> streams.getAdapter() != null && streams.getAdapter().getItemCount() > 0);
        return live;
    }

    /** The main screen's fragment of that tab class, null until added. */
    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first added fragment of the given class. Tabs add at most one fragment each,
        // so there is no ambiguity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void launchShowsTheStartAdCountdownAndSkipOpensTheMainScreen() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The skip label ends with " 跳过" once the countdown is running. Tapping it must start
        // MainActivity and finish the launch screen.
        waitUntil(() -> text(start, R.id.tv_skip).endsWith(" 跳过"));
        start.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void initFailingShowsRetryAndATapProceeds() throws Exception {
        // Only the first init call fails, so the error message shows. The retry tap then succeeds
        // and reaches the countdown.
        ApiServer.failOnce("init/index");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> "网络异常，点击刷新～".equals(text(start, R.id.tv_message)));
        start.findViewById(R.id.iv_no_message).performClick();
        waitUntil(() -> text(start, R.id.tv_skip).endsWith(" 跳过"));
        start.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
    }

    @Test
    public void tabsAddEachFragmentOnceThenShowAndHideIt() throws Exception {
        MainActivity main = main();
        FragmentHome home = tab(main, FragmentHome.class);
        main.findViewById(R.id.rb_live).performClick();
        // Switching tabs hides the home fragment instead of removing it. Coming back finds the
        // same instance, shown again.
        waitUntil(() -> tab(main, FragmentLive.class) != null && home.isHidden());
        FragmentLive live = tab(main, FragmentLive.class);
        assertTrue(!live.isHidden());

        main.findViewById(R.id.rb_home).performClick();
        waitUntil(live::isHidden);
        assertEquals(home, tab(main, FragmentHome.class));
        assertTrue(!home.isHidden());
    }

    @Test
    public void forcedLogoutMessageOpensLogin() throws Exception {
        MainActivity main = main();
        // Message 1004 on the main handler starts the login screen.
        QUtils.Companion.getHandlers().get("main").sendEmptyMessage(1004);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void liveTabListsStreamsAndSendsChat() throws Exception {
        MainActivity main = main();
        FragmentLive live = liveTab(main);

        live.requireView().findViewById(R.id.btn_send).performClick();
        // The send popup is built on demand, so the test waits until it and its input field exist.
        waitUntil(() -> live.getLiveSendPopup() != null && live.getLiveSendPopup().findViewById(R.id.ed_comment) != null);
        ((EditText) live.getLiveSendPopup().findViewById(R.id.ed_comment)).setText("大家好");
        live.getLiveSendPopup().findViewById(R.id.btn_send).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatLineOfAnotherUserArrivesOverTheSocket() throws Exception {
        // The uid is reset, so the wait below can only be met by this test's own join reply.
        SingleSocket.getInstance().uid = null;
        liveDomains();
        say("live1", "老观众", "大家好"); // a line the room had before: data.json's first channel, which the tab opens
        MainActivity main = main();
        FragmentLive live = liveTab(main);
        LiveChartAdapter chat = (LiveChartAdapter) ((RecyclerView) live.requireView().findViewById(R.id.rv_chart)).getAdapter();
        // joined the channel's room (the server's "login" reply), and the room's lines loaded, which would clear a line sent sooner
        waitUntil(() -> SingleSocket.getInstance().uid != null && chat.getData().stream().anyMatch(l -> "大家好".equals(l.getText())));

        // The line is sent to the channel the tab actually joined. It must reach the chat adapter
        // as its last item through the socket, not through a reload.
        say(live.getVid(), "路人甲", "晚上好");
        waitUntil(() -> "晚上好".equals(last(chat).getText()));
        assertEquals("路人甲", last(chat).getNickname());
    }

    /** Sends a chat line to a live channel as another user's app would, once the server has it. */
    private static void say(String vid, String nickname, String text) throws InterruptedException {
        Map<String, Object> line = new HashMap<>();
        line.put("vid", vid);
        line.put("nickname", nickname);
        line.put("text", text);
        boolean[] sent = {false};
        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).sendChat(line, new ResponseCallBack<Object>() {
            @Override
            public void success(Object data) {
                sent[0] = true;
            }

            @Override
            public void fail(String msg) {
            }
        });
        waitUntil(() -> sent[0]);
    }

    /**
     * The newest chat line is the last entry in the adapter's data list.
     */
    private static LiveChartBean last(LiveChartAdapter chat) {
        return chat.getData().get(chat.getData().size() - 1);
    }

    @Test
    public void sharedLinkOnTheClipboardCreditsTheInviterAndOpensTheVideo() throws Exception {
        // Two sign-ups: the first account's id becomes the inviter, and the second becomes the
        // current user who opens the link.
        AccountScreensTest.signUp("abc123");
        int inviter = CatchUtils.Companion.getUser().getId();
        AccountScreensTest.signUp("abc123");
        MainActivity main = main();
        QUtils.Companion.setApp_state(true);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds a share record as JSON: its type, the inviter's uid and video 3.
        cm.setPrimaryClip(ClipData.newPlainText(null, "{\"type\":\"share\",\"uid\":" + inviter + ",\"vid\":3}"));
        // Message 2015 makes the main screen read the clipboard. The 300 ms idle lets the posted
        // work run.
        QUtils.Companion.getHandlers().get("main").sendEmptyMessage(2015);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent video = next(main); // opened once user/invitatione has accepted the inviter
        // The state flag is reset before the assertions, so a failure here does not leave it set
        // for other tests.
        QUtils.Companion.setApp_state(false);
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The video id from the clipboard reaches the detail screen as an int extra.
        assertEquals(3, video.getIntExtra("videoId", 0));
    }

    @Test
    public void appLockAsksForItsPasswordOnResume() throws Exception {
        // A lock password is stored before the main screen is built, so the lock dialog is already
        // showing when the test looks it up.
        CatchUtils.Companion.setAPPLock("1234");
        QUtils.Companion.setApp_state(true);
        MainActivity main = main();
        DialogFragment lock = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        ((EditText) lock.requireView().findViewById(R.id.et_app_pwd)).setText("4321");
        lock.requireView().findViewById(R.id.bt_submit).performClick();
        // A wrong password only shows a toast, and the state flag stays set.
        assertEquals("密码不正确!", ShadowToast.getTextOfLatestToast());
        assertTrue(QUtils.Companion.getApp_state());
        ((EditText) lock.requireView().findViewById(R.id.et_app_pwd)).setText("1234");
        lock.requireView().findViewById(R.id.bt_submit).performClick();
        // After the right password, idling lets the dismissal finish. The flag is cleared and the
        // dialog is no longer added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!QUtils.Companion.getApp_state() && !lock.isAdded());
    }

    @Test
    public void inviteLinkThatOpensTheAppIsKeptForEveryCall() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valretro://open?inviterId=10001&agentid=3")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo opens = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(StartActivity.class.getName(), opens.activityInfo.name); // the manifest lets the link open the app
        Robolectric.buildActivity(StartActivity.class, link).setup();
        // The link's parameters are kept in static fields of RequestBean and added to every
        // request's common parameters. They are captured here and then reset, so later tests do
        // not send them.
        Map<String, Object> next = new RequestBean().getParams(); // the common parameters of the next request
        RequestBean.inviterId = RequestBean.agentId = null;
        assertEquals("10001", next.get("inviterId"));
        assertEquals("3", next.get("agentid"));
    }

    @Test
    public void aGameVisitSendsOneReport() throws Exception {
        // Game reports go to their own domain, derived here from the socket base property.
        RetrofitUrlManager.getInstance().putDomain("game_report_url", System.getProperty(ApiServer.SOCKET_PROPERTY) + "/domain/game_report");
        // The count is taken before the visit. The counting call itself sends a report too.
        double before = gameReports();
        InitBean init = new InitBean();
        init.setGame_open(1);
        MainActivity main = main(init);
        main.findViewById(R.id.rb_game).performClick();
        // Moving the start date back makes the visit that ends on the next tab switch last 21
        // minutes.
        main.setStartDate(new java.util.Date(main.getStartDate().getTime() - Duration.ofMinutes(21).toMillis())); // a 21-minute visit
        main.findViewById(R.id.rb_home).performClick(); // the visit ends: one report
        main.findViewById(R.id.rb_live).performClick(); // no game visit since: none
        // The report is sent asynchronously, so the test pauses before counting again.
        Thread.sleep(1000);
        // With before at 5, the app's report makes 6 and the second counting call makes 7, which
        // is before + 2.
        assertEquals(before + 2, gameReports(), 0); // the app's one and this count's own
    }

    /** Reports a game visit as the app does and answers how many the server has had from guests. */
    private static double gameReports() throws InterruptedException {
        // Holds the visits value from the answer. The wait below ends when it is set, so a failed
        // call never ends it.
        Object[] visits = {null};
        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).gameReport(new HashMap<>(), new ResponseCallBack<Object>() {
            @Override
            public void success(Object data) {
                visits[0] = ((Map<?, ?>) data).get("visits");
            }

            @Override
            public void fail(String msg) {
            }
        });
        waitUntil(() -> visits[0] != null);
        // The cast works only if the visits value is a Double.
        return (Double) visits[0];
    }

    @Test
    public void startupNoticeFollowsTheUpdateCheck() throws Exception {
        InitBean init = new InitBean();
        // Setting an update check and a notice; after three seconds of simulated time, the latest
        // popup window must show the notice text.
        init.setUpdateBean(new UpdateBean());
        init.setNotice("今晚维护");
        main(init);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.view.View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("今晚维护", ((android.widget.TextView) notice.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void whitelistFailingStillLoadsTheStartScreen() throws Exception {
        // Even when the whitelist call fails once, the launch screen still reaches its countdown.
        ApiServer.failOnce("whitelist");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> text(start, R.id.tv_skip).endsWith(" 跳过"));
    }
}
