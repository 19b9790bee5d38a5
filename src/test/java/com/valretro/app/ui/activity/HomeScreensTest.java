/*
 * Covers the Home tab, its Recommend page, the category filter screen and search. Each test hosts
 * FragmentHome or FragmentHomeItem in a bare FragmentActivity with commitNow, or builds the full
 * MainActivity through StartScreensTest.main. It then polls with waitUntil until the server's data
 * appears in the joined row text. Navigation is checked by reading the intent a click started; the
 * filter screen is built from that intent so it receives the same extras.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.open;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.ui.fragment.FragmentHome;
import com.valretro.app.ui.fragment.FragmentHomeItem;
import com.valretro.stubserver.ApiServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Home tab and the search screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeScreensTest extends ApiTestSupport {
    @Test
    public void homeShowsTheCategoriesAndModulesAndOpensTheScreens() throws Exception {
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHome()).commitNow();
        // equals checks the exact set and order of the top menu's tabs, not just that they contain
        // something.
        waitUntil(() -> rows(host.findViewById(R.id.home_menu)).equals("推荐|电影|剧集|动漫|"));
        waitUntil(() -> rows(host.findViewById(R.id.list_recycler)).contains("电影"));
        host.findViewById(R.id.btn_rank).performClick();
        // Reading the started intent consumes it, so the next read returns only the search
        // screen's intent.
        assertEquals(RankingOneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendTabShowsEveryModuleAndALowerModulesMoreOpensItsCategory() throws Exception {
        MainActivity main = StartScreensTest.main();
        waitUntil(() -> main.findViewById(R.id.list_recycler) != null && rows(main.findViewById(R.id.list_recycler)).contains("电影"));
        RecyclerView modules = main.findViewById(R.id.list_recycler);
        assertEquals(3, modules.getChildCount()); // 电影, 剧集, 动漫: each drawn, the scroll view reaches them all
        // Child 2 is the third module, and its more button opens its category.
        modules.getChildAt(2).findViewById(R.id.tv_more_star).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassificationAllActivity.class.getName(), started.getComponent().getClassName());
        // The extras travel as a serializable Map under toMap, and cid holds the category id as a
        // String.
        assertEquals("3", ((java.util.Map<?, ?>) started.getSerializableExtra("toMap")).get("cid"));
    }

    @Test
    public void theCategoryButtonOpensTheVideoFiltersAndEachPickNarrowsTheList() throws Exception {
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHome()).commitNow();
        waitUntil(() -> host.findViewById(R.id.btn_sort) != null);
        host.findViewById(R.id.btn_sort).performClick();
        // The filter screen is built from the intent the sort button started, so it gets that
        // button's extras.
        ClassificationAllActivity all = Robolectric.buildActivity(ClassificationAllActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View videos = all.findViewById(R.id.classify_rv);
        waitUntil(() -> rows(videos).contains("蓝色海岸") && rows(videos).contains("橙色黄昏"));
        ViewGroup filters = all.findViewById(R.id.classify_filter);
        // Each filter row's first child is its RadioGroup, so row 0 holds the types and row 1 the
        // areas.
        RadioGroup types = (RadioGroup) ((ViewGroup) filters.getChildAt(0)).getChildAt(0);
        assertEquals("全部|电影|剧集|动漫|", rows(types));
        // The type checked on opening is 电影, not 全部.
        assertEquals("电影", ((RadioButton) types.findViewById(types.getCheckedRadioButtonId())).getText());
        RadioGroup areas = (RadioGroup) ((ViewGroup) filters.getChildAt(1)).getChildAt(0);
        assertEquals("全部|大陆|香港|日本|", rows(areas));
        // Child 2 of the areas is 香港, which hides 蓝色海岸 and keeps 橙色黄昏.
        areas.getChildAt(2).performClick();
        waitUntil(() -> !rows(videos).contains("蓝色海岸") && rows(videos).contains("橙色黄昏"));
        Intent started = BrowseScreensTest.tap(all, videos, R.id.item_pic);
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The remaining first row is 橙色黄昏, which opens with videoId 2.
        assertEquals(2, started.getIntExtra("videoId", 0));
        // no series is from Hong Kong: the list empties
        types.getChildAt(2).performClick();
        waitUntil(() -> !rows(videos).contains("橙色黄昏"));
    }

    @Test
    public void searchListsTheMatchingVideosAndOpensOne() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        waitUntil(() -> !rows(search.findViewById(R.id.search_result)).isEmpty()); // the most watched, shown before a search
        ((EditText) search.findViewById(R.id.search_edit)).setText("蓝色");
        search.findViewById(R.id.search_btn).performClick();
        // After the search, the list must hold exactly one row.
        waitUntil(() -> rows(search.findViewById(R.id.search_result)).equals("蓝色海岸|HD|"));
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.search_result);
        // Clicking the row itself, not a child view, opens the details screen.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("videoId", 0));
    }

    @Test
    public void theRecommendTabShowsItsModulesWhenTheAdsRequestFails() throws Exception {
        // The next ads/index request fails, so the modules must load without the ads.
        ApiServer.failOnce("ads/index");
        FragmentActivity host = open(FragmentActivity.class);
        // newInstance(0) creates the first page, the Recommend tab.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentHomeItem.Companion.newInstance(0)).commitNow();
        waitUntil(() -> rows(host.findViewById(R.id.list_recycler)).contains("电影"));
    }
}
