/*
 * Drives the video details screen through Robolectric against the ApiServer: each test opens the
 * screen with a video id the way the app does and waits on views or server state. setUp repeats
 * the start screen's setup: it registers the API domains from the whiteList answer and stores the
 * host url and the init data, so the screen's requests resolve. get makes one direct request
 * through the app's network layer, both to read server state before and after UI actions and to
 * log in. Because answers arrive on other threads, the tests poll with waitUntil instead of
 * asserting at once.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.dcloud.oxeplayer.DLNADeviceManager;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.dcloud.oxeplayer.upnp.upnp.Device;
import com.valretro.app.bean.BaseBean;
import com.valretro.app.bean.FeedbackBean;
import com.valretro.app.bean.HostBean;
import com.valretro.app.bean.InitBean;
import com.valretro.app.bean.User;
import com.valretro.app.bean.VideoBean;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.net.ServiceImpl;
import com.valretro.app.bean.RequestBean;
import com.valretro.app.ui.fragment.FragmentShortVideo;
import com.valretro.app.ui.view.video.GSYADVideoPlayer;
import com.valretro.app.ui.view.video.GSYVideoPlayer;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.SqlDataUtils;
import com.valretro.stubserver.ApiServer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The video details screen and its player, opened the way the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailsActivityTest extends ApiTestSupport {
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SqlDataUtils.Companion.init(app);
        // Every media source reports a 60 000 ms duration and a preparation delay of 0, so the
        // shadow player prepares at once and the 30-second trial in the VIP test fits inside the
        // clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        RetrofitUrlManager urls = RetrofitUrlManager.getInstance();
        // The whitelist domain must be registered before the first request, because the other
        // domains and the host url all come from that request's answer.
        urls.putDomain("whitelist", System.getProperty(ApiServer.WHITELIST_PROPERTY));
        // what the start screen sets up
        HostBean hosts = get((s, cb) -> s.whiteList(new HashMap<>(), cb));
        QUtils.Companion.setHostUrl(hosts.getHost());
        urls.putDomain("whitelistAdd", hosts.getError_url());
        urls.putDomain("parsing", hosts.getParsing_url());
        urls.putDomain("adsShow", hosts.getAds_show_url());
        urls.putDomain("adsClick", hosts.getAds_click_url());
        // The explicit type argument is needed because the lambda alone cannot tell the compiler
        // which T this get call returns.
        QUtils.Companion.setInitBean(this.<InitBean>get((s, cb) -> s.init(new RequestBean().getParams(), cb)));
    }

    private <T> T get(BiConsumer<ServiceImpl, ResponseCallBack<T>> request) throws InterruptedException {
        // Holds the result at index 0 and the outcome at index 1; index 1 stays null until a
        // callback runs, which is what the wait below polls for.
        Object[] out = new Object[2];
        request.accept(RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false), new ResponseCallBack<T>() {
            @Override
            public void success(T data) {
                out[0] = data;
                // Set even when data is null, so a successful empty answer still ends the wait and
                // returns null.
                out[1] = true;
            }

            @Override
            public void fail(String msg) {
                out[1] = msg;
            }
        });
        // Blocks until either callback fires; on failure index 1 holds the message, so the
        // assertion fails and reports it.
        waitUntil(() -> out[1] != null);
        assertEquals(true, out[1]);
        @SuppressWarnings("unchecked") T data = (T) out[0];
        return data;
    }

    private void login() throws InterruptedException {
        Map<String, Object> p = new HashMap<>();
        p.put("tel", "13800000000");
        p.put("pass", "123456");
        User user = get((s, cb) -> s.login(p, cb));
        // The login answer does not mark the user as logged in by itself; the flag is set before
        // the user is stored so that screens treat the session as active.
        user.setLogin(true);
        QUtils.Companion.setUser(user);
    }

    private static VideoDetailsActivity open(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("videoId", videoId);
        // setup() runs create, start and resume, so the screen has started its requests and the
        // player by the time it returns.
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private static GSYVideoPlayer player(VideoDetailsActivity a) {
        // Looked up again on every call so that the polling lambdas always read the current player
        // view.
        return a.findViewById(R.id.detail_player);
    }

    /** Waits out the pre-roll picture ad, then until the player plays the url with end in it. */
    private static void playing(VideoDetailsActivity a, String end) throws InterruptedException {
        // Both conditions are needed: the state alone would also match an earlier url once the
        // source or episode changes.
        waitUntil(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING && player(a).getUrl().contains(end));
    }

    private static String text(VideoDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAVideoShowsItsDetailsAndPlaysTheFirstEpisodeAfterThePreRollAd() throws Exception {
        VideoDetailsActivity a = open(1);
        // The title only appears after the details request answers, so the first check has to wait
        // for it.
        waitUntil(() -> text(a, R.id.tv_name).equals("蓝色海岸"));
        assertTrue(text(a, R.id.tv_state).endsWith("次播放"));
        // While the picture ad shows, the player must still be in its normal, not-yet-started
        // state; playing() then confirms that playback starts only after the ad, and the ad layout
        // is gone by then.
        waitUntil(() -> a.findViewById(R.id.video_ad_layout).getVisibility() == View.VISIBLE);
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player(a).getCurrentState());
        playing(a, "clip.mp4");
        assertEquals(View.GONE, a.findViewById(R.id.video_ad_layout).getVisibility());
    }

    @Test
    public void theNextEpisodeButtonAndAnotherSourcePlayTheirVideo() throws Exception {
        VideoDetailsActivity a = open(4);
        playing(a, "clip.mp4");
        String first = player(a).getUrl();
        // After the click, the url is compared with the first one, so the test waits for a real
        // switch of episode and not for the old episode still playing.
        player(a).mNextChapter.performClick();
        waitUntil(() -> !player(a).getUrl().equals(first));
        playing(a, "clip.mp4");
        VideoDetailsActivity b = open(1);
        playing(b, "clip.mp4");
        ((RadioGroup) b.findViewById(R.id.rg_source)).check(1);
        playing(b, "clip.m3u8");
    }

    @Test
    public void anEpisodeOfTheParsedSourceDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The download manager is configured as the application would configure it: 120 000 ms
        // timeouts, three concurrent tasks, and m3u8 segments left unmerged.
        VideoDownloadManager.getInstance().initConfig(new VideoDownloadManager.Build(app).setCacheRoot(VideoStorageUtils.getVideoCacheDir(app).getAbsolutePath()).setTimeOut(120000, 120000).setConcurrentCount(3).setIgnoreCertErrors(false).setShouldM3U8Merged(false).buildConfig()); // as MyApplication
        login();
        VideoDetailsActivity a = open(1);
        playing(a, "clip.mp4");
        ((RadioGroup) a.findViewById(R.id.rg_source)).check(1); // 解析线路
        playing(a, "clip.m3u8");
        a.findViewById(R.id.tv_download).performClick();
        // The download screen is built from the Intent that the details screen started, so it
        // receives the same extras.
        VideoDownloadActivity1 download = Robolectric.buildActivity(VideoDownloadActivity1.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((RecyclerView) download.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // The test passes only once a task whose url carries the chosen episode's id has finished
        // successfully.
        waitUntil(() -> VideoDownloadManager.getInstance().A().stream().anyMatch(t -> t.getUrl().contains("jid=12") && t.isSuccessState()));
    }

    @Test
    public void aVipEpisodeStopsAfterItsTrialAndItsButtonAsksToLogIn() throws Exception {
        VideoDetailsActivity a = open(2);
        playing(a, "clip.mp4");
        assertEquals("收费视频，试看30秒", player(a).mTrySeek.getText().toString());
        // Advances the main looper's clock by 31 seconds, one more than the 30-second trial, so
        // the trial timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(a).getCurrentState());
        assertEquals(View.VISIBLE, player(a).mChargeLayout.getVisibility());
        // No user is logged in here, so the charge button has to send the user to the login screen
        // instead of buying.
        player(a).mCharge_3.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEpisodeIsBoughtWithCoins() throws Exception {
        login();
        Map<String, Object> p = new HashMap<>();
        p.put("id", 3);
        // Reads the coin balance from the server before the purchase, so that the balance
        // afterwards can be checked against it.
        int coins = this.<VideoBean>get((s, cb) -> s.getVodInfo(p, cb)).getUser().getCion();
        VideoDetailsActivity a = open(3);
        playing(a, "clip.m3u8");
        RecyclerView episodes = a.findViewById(R.id.layout_anthology);
        // Selects the third episode (index 2), the paid one; its price label then replaces the
        // charge button's text.
        episodes.getChildAt(2).performClick();
        waitUntil(() -> player(a).mCharge_3.getText().toString().equals("消耗10金币购买"));
        player(a).mCharge_3.performClick();
        // The purchase confirmation is shown in a popup window, not a Dialog, so it is found
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_submit).performClick();
        toastIs("购买成功");
        VideoBean video = get((s, cb) -> s.getVodInfo(p, cb));
        assertEquals(1, video.getPlay().get(0).getJi().get(2).is_buy());
        // The purchase must cost exactly 10 coins; a starting balance of 50, for example, has to
        // end at 40.
        assertEquals(coins - 10, video.getUser().getCion());
    }

    @Test
    public void aBarrageIsSentAndTheBarrageCanBeHidden() throws Exception {
        login();
        VideoDetailsActivity a = open(1);
        playing(a, "clip.mp4");
        player(a).mBarText.setText("好看");
        player(a).mSendBar.performClick();
        toastIs("发送成功");
        // A send that worked clears the input field, which is checked after the success toast.
        assertEquals("", player(a).mBarText.getText().toString());
        player(a).mBarrageButton.performClick();
        // isShown also accounts for the visibility of the parent views, so it is false whichever
        // ancestor was hidden.
        assertTrue(!player(a).mTank.isShown());
    }

    @Test
    public void theVideoIsCollectedAndUncollected() throws Exception {
        login();
        VideoDetailsActivity a = open(4);
        waitUntil(() -> text(a, R.id.tv_name).equals("紫色星球"));
        a.findViewById(R.id.tv_det_collect).performClick();
        waitUntil(() -> text(a, R.id.tv_det_collect).equals("已收藏"));
        a.findViewById(R.id.tv_det_collect).performClick();
        waitUntil(() -> text(a, R.id.tv_det_collect).equals("收藏"));
    }

    @Test
    public void aCommentIsPostedInTheVideosCommentSheetAndLiked() throws Exception {
        login();
        VideoDetailsActivity a = open(4);
        waitUntil(() -> text(a, R.id.tv_name).equals("紫色星球"));
        a.findViewById(R.id.tv_det_comment).performClick();
        // The sheet and the input box are separate dialogs; the latest dialog is read before and
        // after pressing send, which gives each one in turn.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_send).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_comment)).setText("画面很美");
        input.findViewById(R.id.btn_send).performClick();
        toastIs("提交成功");
        RecyclerView list = sheet.findViewById(R.id.comment_rv);
        // The list and the title counter both have to update; the counter text is compared in the
        // joined form that rows produces.
        waitUntil(() -> rows(list).contains("画面很美") && rows(sheet.findViewById(R.id.tv_title)).equals("评论（1）|"));
        list.getChildAt(0).findViewById(R.id.iv_like).performClick();
        toastIs("操作成功");
        // The like count is read from the same first row that was clicked.
        waitUntil(() -> rows(list.getChildAt(0).findViewById(R.id.tv_like_count)).equals("1|"));
    }

    @Test
    public void aPlaybackProblemIsReportedWithTwoImages() throws Exception {
        login();
        VideoDetailsActivity a = open(4);
        waitUntil(() -> text(a, R.id.tv_name).equals("紫色星球"));
        a.findViewById(R.id.tv_feedback).performClick();
        FeedbackEditActivity f = Robolectric.buildActivity(FeedbackEditActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitUntil(() -> !f.getMTyps().isEmpty());
        WatchHistoryFeedbackTest.pickTwoImages(f);
        // Submitting is only done after both image uploads have returned urls, because the
        // submitted list is compared with these urls.
        waitUntil(() -> f.getMImsUrl().size() == 2);
        ((EditText) f.findViewById(R.id.et_content)).setText("第1集卡住不动");
        f.findViewById(R.id.btn_submit).performClick();
        toastIs("提交成功");
        FeedbackBean sent = this.<BaseBean<FeedbackBean>>get((s, cb) -> s.selectFeedback(new HashMap<>(), cb)).getList().get(0);
        assertEquals("第1集卡住不动", sent.getText());
        // The server's stored image list must equal the urls the screen uploaded, element by
        // element and in order.
        assertEquals(f.getMImsUrl(), sent.getList());
    }

    @Test
    public void theCastButtonOpensTheCastScreenWhichListsTheDeviceFoundAndCastsToIt() throws Exception {
        // Puts a device into the DLNA manager up front, so the cast screen finds it without any
        // network discovery.
        DLNADeviceManager.getInstance().registerDevice(new Device("客厅电视", "http://127.0.0.1:9/renderer"));
        VideoDetailsActivity a = open(4);
        playing(a, "clip.mp4");
        player(a).findViewById(R.id.iv_screen).performClick();
        // Runs the work that the click posted to the main looper before the started Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent cast = shadowOf(a).getNextStartedActivity();
        assertEquals(MiracastActivity.class.getName(), cast.getComponent().getClassName());
        assertTrue(cast.getStringExtra("url").contains("clip.mp4"));
        MiracastActivity m = Robolectric.buildActivity(MiracastActivity.class, cast).setup().get();
        RecyclerView devices = m.findViewById(R.id.rv_device);
        waitUntil(() -> rows(devices).contains("客厅电视"));
        devices.getChildAt(0).findViewById(R.id.btn_connect).performClick();
        waitUntil(() -> rows(m.findViewById(R.id.tv_device1)).equals("客厅电视 投屏中|"));
    }

    @Test
    public void theIntroPageOpensAnActorsPage() throws Exception {
        VideoDetailsActivity a = open(1);
        waitUntil(() -> text(a, R.id.tv_name).equals("蓝色海岸"));
        a.findViewById(R.id.tv_introduce).performClick();
        VideoIntroduceActivity intro = Robolectric.buildActivity(VideoIntroduceActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView actors = intro.findViewById(R.id.actor_recyclerview);
        waitUntil(() -> actors.getChildCount() > 0);
        actors.getChildAt(0).findViewById(R.id.item_pic).performClick();
        Intent star = shadowOf(intro).getNextStartedActivity();
        assertEquals(StarDetailsActivity.class.getName(), star.getComponent().getClassName());
        assertEquals(1, star.getIntExtra("sid", 0)); // 演员甲
    }

    /** The text the view draws now. */
    private static String drawn(View v) {
        StringBuilder text = new StringBuilder();
        // Draws onto an 8×8 bitmap; the size does not matter, because only the text passed to
        // drawText is kept.
        v.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence t, int start, int end, float x, float y, Paint paint) {
                // Only the CharSequence overload of drawText is overridden, so only text drawn
                // through that call is collected.
                text.append(t, start, end);
            }
        });
        return text.toString();
    }

    @Test
    public void adsAndADanmakuPushedOverTheSocketShowOverThePlayingVideoAndInTheShortVideoFeed() throws Exception {
        // The list is cleared first because it lives on MainActivity's companion and outlasts any
        // single activity, so entries left over could satisfy the final check.
        MainActivity.Companion.getSvideoAdDatas().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // it listens to the socket
        VideoDetailsActivity a = open(4); // joins the video's room
        waitUntil(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING && a.findViewById(R.id.v_ad).getVisibility() == View.VISIBLE);
        // The danmaku is checked by what the barrage view actually draws, since that view keeps no
        // text a test could read.
        waitUntil(() -> drawn(player(a).mTank).contains("前方高能"));
        main.findViewById(R.id.rb_project).performClick();
        // The short video tab exists only after its button is clicked, so the lookup may return
        // null until the tab has been added.
        waitUntil(() -> StartScreensTest.tab(main, FragmentShortVideo.class) != null && StartScreensTest.tab(main, FragmentShortVideo.class)
                .getSvideoDatas().stream().anyMatch(v -> v.getType() == 2 && v.getText().equals("推送的短视频广告")));
    }

    @Test
    public void tappingThePushedAdVideoOpensTheAdsLink() throws Exception {
        String link = System.getProperty(ApiServer.SOCKET_PROPERTY) + "/page/ad?slot=pause";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The VIEW Intent for the link is made resolvable, so that opening it produces a started
        // chooser the test can read.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        Robolectric.buildActivity(MainActivity.class).setup(); // it listens to the socket
        VideoDetailsActivity a = open(4);
        playing(a, "clip.mp4");
        GSYADVideoPlayer ad = a.findViewById(R.id.ad_player);
        // The pause ad is a second player; it has to reach the playing state before its surface
        // can be tapped.
        waitUntil(() -> ad.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING); // the pause ad
        ((ViewGroup) ad).getChildAt(0).performClick(); // the video's surface
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The started Intent is a chooser; the wrapped VIEW Intent in EXTRA_INTENT has to carry
        // the ad's link exactly.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void leavingTheScreenRecordsTheWatchedEpisode() throws Exception {
        signUp("secret1");
        VideoDetailsActivity a = open(4);
        playing(a, "clip.mp4");
        // The watch record is sent as the screen closes, so it only exists on the server after
        // finish().
        a.finish();
        BaseBean<VideoBean> history = null;
        // Polls up to 50 times and sleeps 100 ms after each try (about 5 seconds in total),
        // stopping once the history has an entry.
        for (int i = 0; i < 50 && (history == null || history.getList().isEmpty()); i++, Thread.sleep(100)) {
            history = get((s, cb) -> s.getWatchIndex(new HashMap<>(), cb));
        }
        assertEquals(4, history.getList().get(0).getVid());
    }

    @Test
    public void theFirstEpisodePlaysWhenThePlayerAdsFailToLoad() throws Exception {
        // The first ads request fails, so the episode has to start without any pre-roll ad.
        ApiServer.failOnce("ads/index");
        VideoDetailsActivity a = open(1);
        playing(a, "clip.mp4");
    }
}
