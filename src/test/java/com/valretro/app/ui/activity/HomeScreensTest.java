package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.open;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.ui.fragment.FragmentHome;


import org.junit.Test;
import org.junit.runner.RunWith;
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
        waitUntil(() -> rows(host.findViewById(R.id.home_menu)).equals("推荐|电影|剧集|动漫|"));
        waitUntil(() -> rows(host.findViewById(R.id.list_recycler)).contains("电影"));
        host.findViewById(R.id.btn_rank).performClick();
        assertEquals(RankingOneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsTheMatchingVideosAndOpensOne() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("蓝色");
        search.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> rows(search.findViewById(R.id.search_result)).equals("蓝色海岸|HD|"));
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.search_result);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("videoId", 0));
    }
}
