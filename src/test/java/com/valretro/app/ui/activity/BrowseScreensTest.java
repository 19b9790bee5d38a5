/*
 * Drives the browsing screens under Robolectric and runs every request against the API server.
 * Each test builds an activity with open and polls with waitUntil until the list loaded from the
 * server shows the expected rows. It then taps a row and checks which activity the started Intent
 * names and which id extra it carries. Rows are compared through MineScreensTest.rows, which
 * returns one joined string with a bar after each text. HomeScreensTest reuses tap, and page finds
 * a pager fragment's view by its mType string.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.VideoBean;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.ui.fragment.FragmentRankingItem;
import com.valretro.app.ui.fragment.FragmentStarVideoType;

import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browsing videos: topics, stars, categories, rankings and the favourites, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowseScreensTest extends ApiTestSupport {
    /**
     * Sets the component on the given intent itself, so an intent captured by tap can be passed in
     * unchanged. setup runs create, start, resume and visible, so the returned screen is already
     * laid out.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Taps the first view with this id inside v and returns the screen started by it. */
    static Intent tap(Activity a, View v, int id) {
        // findViewById searches depth first, so in a list this is normally a view of the first
        // row.
        v.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so a later tap on the same
        // activity sees only the screen that tap starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        return next;
    }

    @Test
    public void aTopicOpensByItsIdIsCollectedAndOpensItsVideos() throws Exception {
        signUp("abc123");
        SpecialActivity list = open(SpecialActivity.class, new Intent());
        View rv = list.findViewById(R.id.recyclerview);
        // Both titles must be present before the tap, so the rows are bound; the first row's
        // picture is expected to carry topic id 1.
        waitUntil(() -> rows(rv).contains("海边夏日|") && rows(rv).contains("会员精选|"));
        Intent next = tap(list, rv, R.id.item_pic);
        assertEquals(SpecialDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("vid", 0));

        // The details screen is built from a new intent with the same vid, not from the captured
        // one, so this half of the test stands apart from the tap.
        SpecialDetailsActivity details = open(SpecialDetailsActivity.class, new Intent().putExtra("vid", 1));
        waitUntil(() -> text(details, R.id.tv_number).equals("共2部"));
        assertEquals("海边夏日", text(details, R.id.tv_title));
        // The collect button shows a toast and changes its own label in the same screen.
        details.findViewById(R.id.tv_collect).performClick();
        toastIs("收藏成功");
        assertEquals("已收藏", text(details, R.id.tv_collect));
        View videos = details.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(videos).contains("蓝色海岸|演员甲,演员乙|"));
        next = tap(details, videos, R.id.item_layout);
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("videoId", 0));
        // opened again, the topic shows as collected
        SpecialDetailsActivity again = open(SpecialDetailsActivity.class, new Intent().putExtra("vid", 1));
        // This is a new instance, so the collected label can only come from the state reloaded
        // from the server.
        waitUntil(() -> text(again, R.id.tv_collect).equals("已收藏"));
    }

    @Test
    public void favouritesAreSelectedAllAndDeleted() throws Exception {
        signUp("abc123");
        // A one-element array lets the anonymous callbacks, which may capture only effectively
        // final locals, count the successful adds.
        int[] added = {0};
        for (int did : new int[] {1, 3}) {
            Map<String, Object> params = new HashMap<>();
            params.put("did", did);
            params.put("type", "vod");
            // Adds videos 1 and 3 as favourites of type vod before the screen opens, so the list
            // has exactly these two to show.
            RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).getFavAdd(params, new ResponseCallBack<VideoBean>() {
                @Override
                public void success(VideoBean bean) {
                    added[0]++;
                }

                @Override
                public void fail(String msg) {
                }
            });
        }
        // fail does not count, so a failed add leaves the count at 1 and this wait is never
        // satisfied.
        waitUntil(() -> added[0] == 2);
        CollectRecordActivity collect = open(CollectRecordActivity.class, new Intent());
        ViewPager pager = collect.findViewById(R.id.vp_pager);
        // The ViewPager creates its pages after layout, so the child count is checked before
        // getChildAt(0) is read.
        waitUntil(() -> pager.getChildCount() > 0 && rows(pager.getChildAt(0)).contains("蓝色海岸") && rows(pager.getChildAt(0)).contains("绿野人家"));
        View vod = pager.getChildAt(0);
        // The toolbar text toggles edit mode, which makes the page's edit bar visible.
        collect.findViewById(R.id.top_right1_text).performClick();
        waitUntil(() -> vod.findViewById(R.id.edit_layout_layout).getVisibility() == View.VISIBLE);
        vod.findViewById(R.id.tv_all).performClick();
        vod.findViewById(R.id.tv_delete).performClick();
        // The confirmation is a PopupWindow, so it is found through the application shadow's
        // latest popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_submit).performClick();
        toastIs("删除成功");
        waitUntil(() -> !rows(vod).contains("蓝色海岸") && !rows(vod).contains("绿野人家"));
        // After the delete, both the edit bar and the toolbar label must be back in their normal
        // state.
        assertEquals(View.GONE, vod.findViewById(R.id.edit_layout_layout).getVisibility());
        assertEquals("编辑", text(collect, R.id.top_right1_text));
    }
    @Test
    public void aCategoryListsItsVideosInTheRequestedOrderAndOpensOne() throws Exception {
        // The category name and the sort value are passed as extras; only the relative order of
        // the titles is checked below.
        ClassificationSingleActivity list = open(ClassificationSingleActivity.class, new Intent().putExtra("cName", "全部").putExtra("sort", 6));
        View rv = list.findViewById(R.id.single_rv);
        waitUntil(() -> rows(rv).contains("紫色星球"));
        String r = rows(rv);
        // Each title's first index in the joined text gives its position, so the chain of
        // comparisons asserts the order 绿野人家, 橙色黄昏, 蓝色海岸, 紫色星球.
        assertTrue(r, r.indexOf("绿野人家") < r.indexOf("橙色黄昏") && r.indexOf("橙色黄昏") < r.indexOf("蓝色海岸") && r.indexOf("蓝色海岸") < r.indexOf("紫色星球"));
        Intent next = tap(list, rv, R.id.item_pic);
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("videoId", 0));
    }

    /** The view of the page fragment of this type whose mType is type, once the pager made it. */
    static View page(FragmentActivity a, Class<? extends Fragment> type, String field) {
        // Only fragments whose view exists are matched, because the pager creates page views
        // lazily. Any fragment of the asked type that is not a ranking item is cast to
        // FragmentStarVideoType, so type must be one of these two classes. The method returns null
        // when nothing matches, which callers poll for.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && field.equals(f instanceof FragmentRankingItem ? ((FragmentRankingItem) f).getMType() : ((FragmentStarVideoType) f).getMType())) return f.getView();
        }
        return null;
    }

    @Test
    public void aStarsFilmTabListsTheirFilmsAndOpensOne() throws Exception {
        StarBankActivity bank = open(StarBankActivity.class, new Intent());
        View rv = bank.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(rv).contains("内地男星|") && rows(rv).contains("演员甲|"));
        Intent next = tap(bank, rv, R.id.item_pic);
        assertEquals(StarDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("sid", 0));

        // The intent captured from the tap carries sid 1, and open sets its class again before
        // building the screen.
        StarDetailsActivity star = open(StarDetailsActivity.class, next);
        // Four radio buttons mean the tabs have been built from the star's data.
        waitUntil(() -> text(star, R.id.tv_name).equals("演员甲") && ((android.widget.RadioGroup) star.findViewById(R.id.rg_view)).getChildCount() == 4);
        waitUntil(() -> star.findViewById(R.id.tv_height) != null && text(star, R.id.tv_height).equals("178cm")); // the profile page
        ((android.widget.RadioGroup) star.findViewById(R.id.rg_view)).getChildAt(1).performClick();
        waitUntil(() -> page(star, FragmentStarVideoType.class, "1") != null && rows(page(star, FragmentStarVideoType.class, "1")).contains("蓝色海岸"));
        View films = page(star, FragmentStarVideoType.class, "1");
        // 橙色黄昏 must not be listed, so the tab shows only this star's films.
        assertTrue(rows(films), !rows(films).contains("橙色黄昏"));
        next = tap(star, films, R.id.item_pic);
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("videoId", 0));
    }

    @Test
    public void rankingsListByTheChosenFieldWithinTheChosenCategory() throws Exception {
        RankingOneActivity ranking = open(RankingOneActivity.class, new Intent());
        // the screen shows the first two places of each list
        waitUntil(() -> page(ranking, FragmentRankingItem.class, "rhits") != null && rows(page(ranking, FragmentRankingItem.class, "rhits")).matches("(?s).*1\\|蓝色海岸\\|8\\.6\\|演员甲,演员乙\\|一个发生在海边小镇的故事。\\|\\d+ 热度值\\|播放\\|2\\|绿野人家\\|.*")); // its views: other tests' too
        // The score button brings in the page whose mType is "score", which lists by rating
        // instead of by views.
        ranking.findViewById(R.id.rb_top_score).performClick();
        waitUntil(() -> page(ranking, FragmentRankingItem.class, "score") != null && rows(page(ranking, FragmentRankingItem.class, "score")).contains("|1|绿野人家|"));
        View score = page(ranking, FragmentRankingItem.class, "score");
        assertTrue(rows(score), rows(score).contains("|2|蓝色海岸|"));
        // the film category keeps its two films, best rated first
        ((android.widget.RadioGroup) score.findViewById(R.id.rg_view)).getChildAt(1).performClick();
        waitUntil(() -> rows(score).contains("|1|蓝色海岸|") && rows(score).contains("|2|橙色黄昏|"));
    }
}
