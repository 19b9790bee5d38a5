/*
 * Robolectric tests for the Mine tab fragment and the personal screens it opens. They run against
 * the local API server and check shown texts and the next activity each tap starts, as the shadow
 * records it. The static helpers logIn, open and rows are imported by other test classes. logIn
 * stores the answered user in QUtils, so a test must call it before building any screen that reads
 * the current user. Server answers arrive asynchronously, so checks that depend on them go through
 * waitUntil polling rather than a single assertion.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.WatchHistoryFeedbackTest.fromMineTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.User;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.ui.fragment.FragmentMine;
import com.valretro.app.utils.QUtils;

import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Mine tab and the personal screens it opens, for the demo user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineScreensTest extends ApiTestSupport {
    /** Logs the demo user in through the app's network layer and keeps it as the login screen does. */
    static void logIn(String tel, String pass) throws InterruptedException {
        // Clearing the flag first makes the waitUntil at the end wait for this call's own answer.
        // Without it, a user still marked logged in from an earlier call would end the wait at
        // once, before the new user is stored.
        QUtils.Companion.getUser().setLogin(false); // an earlier login's token is refused once this one is given: wait for this one
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("pass", pass);
        // The answer comes back on a callback. success marks the returned user logged in and
        // stores it as the current user, and that flag is the only thing the closing wait checks.
        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).login(params, new ResponseCallBack<User>() {
            @Override
            public void success(User user) {
                user.setLogin(true);
                QUtils.Companion.setUser(user);
            }

            // A refused login is ignored here, so the flag stays false and the wait below is never
            // satisfied.
            @Override
            public void fail(String msg) {
            }
        });
        waitUntil(() -> QUtils.Companion.getUser().isLogin());
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so its views are laid
     * out when the instance is returned for direct inspection.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The texts shown in a view, such as a list's rows. */
    static String rows(View list) {
        // Flattens the tree into one string so a test can check several row texts with a single
        // contains call.
        StringBuilder s = new StringBuilder();
        collect(list, s);
        return s.toString();
    }

    /**
     * Walks the tree depth-first in pre-order and appends each TextView's text followed by '|'.
     * For example, a row holding a title "A" and then a subtitle "B" gives "A|B|". Because of the
     * '|' separators, contains("A|B|") proves the two texts are adjacent and in that order.
     * Subclasses of TextView, such as buttons and edit fields, are collected too.
     */
    private static void collect(View v, StringBuilder s) {
        if (v instanceof android.widget.TextView) s.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), s);
    }

    @Test
    public void theMineTabShowsTheUserAndOpensEachEntry() throws Exception {
        // A bare FragmentActivity hosts the fragment, so MainActivity's own setup plays no part in
        // this test.
        FragmentActivity host = open(FragmentActivity.class);
        FragmentMine mine = new FragmentMine();
        // commitNow adds the fragment synchronously, so its views exist for the assertions that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Before any login, the header shows the log-in prompt, and a tap on the header starts
        // LoginActivity.
        assertEquals("点击登录", text(host, R.id.mine_tv_name));
        host.findViewById(R.id.mine_header).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000000", "123456");
        QUtils.Companion.getHandlers().get("mine").sendEmptyMessage(1007); // as MainActivity does on showing the tab
        String coins = "金币：" + QUtils.Companion.getUser().getCion(); // as the login answered (other tests spend and earn)
        // The refresh triggered by the message is asynchronous, so the test polls until the coin
        // line matches the stored user.
        waitUntil(() -> text(host, R.id.mine_tv_coin).equals(coins));
        assertEquals("测试用户", text(host, R.id.mine_tv_name));
        assertEquals("未开通VIP", text(host, R.id.mine_tv_vip));
        // Once logged in, the same header tap starts UserInfoActivity instead of LoginActivity.
        host.findViewById(R.id.mine_header).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        RecyclerView entries = host.findViewById(R.id.mine_rv);
        // Maps the list's first six children, in order, to the activity each one starts.
        String[] screens = {"BuyRecordActivity", "VipRechargeRecordActivity", "MineMonthlyActivity", "BookRankingActivity", "UserInfoActivity", "AboutActivity"};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each assertion sees only
            // the intent from its own click.
            entries.getChildAt(i).performClick();
            assertEquals("com.valretro.app.ui.activity." + screens[i], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // Opened directly, the monthly screen shows a count of zero for this user.
        assertEquals("0", text(open(MineMonthlyActivity.class), R.id.monthly_num));
    }

    @Test
    public void afterSigningUpTheMineTabShowsTheNewUser() throws Exception {
        // The controller is kept, rather than only the activity, so the host can be paused and
        // resumed later.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMine()).commitNow();
        signUp("secret1");
        // After sign-up the tab must pick up the new account. The name check waits for the default
        // prefix a fresh account gets, and the coin count of a new account is zero.
        host.pause().resume(); // back on the tab from the sign-up screen
        waitUntil(() -> text(host.get(), R.id.mine_tv_name).startsWith("用户"));
        assertEquals("金币：0", text(host.get(), R.id.mine_tv_coin));
    }

    @Test
    public void editShowsOnTheFavouritesThatHaveAnEditModeAndNotOnPosts() throws Exception {
        logIn("13800000000", "123456");
        CollectRecordActivity collect = Robolectric.buildActivity(CollectRecordActivity.class, fromMineTab("我的收藏")).setup().get();
        // The four favourites tabs, in order. Only the last one, posts, hides the edit action,
        // which is why the expected visibility switches at i < 3.
        int[] tabs = {R.id.rb_collect_vod, R.id.rb_collect_topic, R.id.rb_collect_svod, R.id.rb_collect_posts};
        for (int i = 0; i < tabs.length; i++) {
            collect.findViewById(tabs[i]).performClick();
            assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, collect.findViewById(R.id.top_right1_text).getVisibility());
        }
    }

    @Test
    public void swipingToAnotherFavouritesTabWhileEditingEndsTheEditedTabsEditMode() throws Exception {
        logIn("13800000000", "123456");
        CollectRecordActivity collect = Robolectric.buildActivity(CollectRecordActivity.class, fromMineTab("我的收藏")).setup().get();
        ViewPager pager = collect.findViewById(R.id.vp_pager);
        // Each pass puts a tab into edit mode and then moves to the next page, covering pages 0→1
        // and 2→3.
        for (int tab : new int[] {0, 2}) { // 影视 → 专题, 短视频 → 帖子
            pager.setCurrentItem(tab);
            collect.findViewById(R.id.top_right1_text).performClick();
            pager.setCurrentItem(tab + 1); // as a swipe does
            // Idling the main looper lets the pager's page-change callbacks run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("编辑", text(collect, R.id.top_right1_text));
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
            // page fragment. It lets the test reach the page it left, whose edit bar must now be
            // gone.
            View edited = collect.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + tab).getView();
            assertEquals(View.GONE, edited.findViewById(R.id.edit_layout_layout).getVisibility());
        }
    }

    @Test
    public void aPostLikedInTheCommunityListsUnderThePostsFavourites() throws Exception {
        // A freshly signed-up user has no favourites yet, so a liked post can only show up because
        // of this test's like.
        signUp("secret1");
        FragmentActivity host = open(FragmentActivity.class);
        CommunityScreensTest.communityTab(host);
        RecyclerView posts = host.findViewById(R.id.posts_rv);
        waitUntil(() -> posts.getChildCount() > 0);
        // The title is read before the like, so the favourites list can later be searched for it.
        String title = ((TextView) posts.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        posts.getChildAt(0).findViewById(R.id.iv_like).performClick();
        toastIs("操作成功");
        CollectRecordActivity collect = Robolectric.buildActivity(CollectRecordActivity.class, fromMineTab("我的收藏")).setup().get();
        collect.findViewById(R.id.rb_collect_posts).performClick();
        // rows covers every page the pager holds, and the test waits until the posts page lists
        // the liked title.
        waitUntil(() -> rows(collect.findViewById(R.id.vp_pager)).contains(title));
    }

    @Test
    public void aboutShowsTheServersContacts() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        // The contact texts come from the server, so the test waits for the first one before
        // asserting the other.
        waitUntil(() -> text(about, R.id.tv_qq).equals("10000"));
        assertEquals("support@example.com", text(about, R.id.tv_email));
    }

    @Test
    public void purchaseRecordsListTheNovelsAndComicsBought() throws Exception {
        logIn("13800000000", "123456");
        BuyRecordActivity buy = open(BuyRecordActivity.class);
        androidx.viewpager.widget.ViewPager pager = buy.findViewById(R.id.vp_pager);
        // Page 0 holds the novels. The whole row text, joined with '|', pins the title, the
        // author, the bought chapters and the total cost in their order.
        waitUntil(() -> rows(pager.getChildAt(0).findViewById(R.id.recyclerview)).contains("星河剑歌|作者甲|已购买: 3话|总消耗：30"));
        // Tapping the comic option moves the pager to item 1, where the comic rows load.
        buy.findViewById(R.id.rb_comic).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> rows(pager.getChildAt(1).findViewById(R.id.recyclerview)).contains("炎之拳"));
    }

    @Test
    public void rechargeRecordsAreEmptyAsNoPaymentGoesThrough() throws Exception {
        logIn("13800000000", "123456");
        VipRechargeRecordActivity records = open(VipRechargeRecordActivity.class);
        // The test passes only once the empty-state view is shown for a user with no recharge
        // records.
        waitUntil(() -> records.findViewById(R.id.no_message).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFavouritesTabLeftAndComeBackToStillEntersEditMode() throws Exception {
        logIn("13800000000", "123456");
        // Jumping straight to the last page and back makes the first tab's fragment rebuild its
        // view. The edit tap must then still open the edit bar in the new view.
        CollectRecordActivity collect = Robolectric.buildActivity(CollectRecordActivity.class, fromMineTab("我的收藏")).setup().get();
        ViewPager pager = collect.findViewById(R.id.vp_pager);
        pager.setCurrentItem(3, false); // 影视's view goes
        pager.setCurrentItem(0, false);
        // Idling lets the pager finish removing and recreating page views before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        collect.findViewById(R.id.top_right1_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up again by its pager tag, so the check reads its current view
        // rather than the one dropped earlier.
        View tab = collect.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":0").getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.edit_layout_layout).getVisibility());
    }
}
