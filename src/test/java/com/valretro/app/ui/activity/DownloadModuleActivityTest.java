/*
 * Checks the download list screen against rows written straight into the SQLite store through
 * SqlDataUtils, with no network. initApp must run before addRow, since it initializes
 * SqlDataUtils, QUtils and CatchUtils on the Robolectric application. open builds the screen with
 * a type extra that chooses which rows it lists, then idles the main looper so queued work has
 * finished before the assertions. Clicking a caching row toggles its download state; starting the
 * M3U8 service is only recorded by Robolectric, not run.
 */
package com.valretro.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.download.manager.M3u8DownLoadService;
import com.valretro.app.R;
import com.valretro.app.bean.VideoLoadBean;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.SqlDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cached episodes stored in SQLite list by state; a caching row resumes through the M3U8 service and pauses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadModuleActivityTest {
    private static void addRow(String name, String url, int jid) {
        VideoLoadBean bean = new VideoLoadBean();
        bean.setVodName(name);
        bean.setVodNetworkUrl(url);
        // Each episode gets its own local path, built from its jid.
        bean.setVodUrl("/nowhere/" + jid + "/index.m3u8");
        // zid 7 matches the videoId 7 that open passes, so these rows belong to the video on
        // screen.
        bean.setZid(7);
        bean.setJid(jid);
        SqlDataUtils.Companion.addLoadVideo(bean);
    }

    private static Application initApp() {
        Application app = RuntimeEnvironment.getApplication();
        QUtils.Companion.init(app);
        SqlDataUtils.Companion.init(app);
        com.valretro.app.utils.CatchUtils.Companion.init(app);
        return app;
    }

    private static DownloadModuleActivity open(Application app, int type) {
        // type 1 lists the finished rows and type 0 the rows still caching.
        Intent intent = new Intent(app, DownloadModuleActivity.class).putExtra("type", type).putExtra("videoId", 7).putExtra("name", "测试视频");
        DownloadModuleActivity screen = Robolectric.buildActivity(DownloadModuleActivity.class, intent).setup().get();
        // Idling runs the work still queued on the main looper, so the list is filled when open
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void rowsListByStateAndACachingRowResumesAndPauses() {
        Application app = initApp();
        addRow("第1集", "http://host/1.m3u8", 1);
        // These two updates move episode 1 into the finished list, while episode 2, left
        // untouched, is the only caching row.
        SqlDataUtils.Companion.updateFileNUmber("http://host/1.m3u8", 1);
        SqlDataUtils.Companion.updateLoadNumber("http://host/1.m3u8");
        addRow("第2集", "http://host/2.m3u8", 2);

        DownloadModuleActivity finished = open(app, 1);
        assertEquals(1, finished.getMDataList().size());
        assertEquals("第1集", finished.getMDataList().get(0).getVodName());

        DownloadModuleActivity caching = open(app, 0);
        assertEquals(1, caching.getMDataList().size());
        RecyclerView list = caching.findViewById(R.id.recyclerview);
        // The first click resumes the row: it starts the service with the row's network URL and
        // sets its state to 1.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("http://host/2.m3u8", started.getStringExtra(M3u8DownLoadService.URL_EXTRA));
        assertEquals(1, caching.getMDataList().get(0).getDownState());
        // A second click on the same row pauses it and returns its state to 0.
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(0, caching.getMDataList().get(0).getDownState());
    }

    @Test
    public void deletingARowInEditModeLeavesEditModeInTheList() {
        Application app = initApp();
        addRow("第3集", "http://host/3.m3u8", 3);
        addRow("第4集", "http://host/4.m3u8", 4);
        DownloadModuleActivity caching = open(app, 0);
        RecyclerView list = caching.findViewById(R.id.recyclerview);
        // The toolbar text enters edit mode, so the row click below selects instead of starting a
        // download.
        caching.findViewById(R.id.top_right1_text).performClick(); // 编辑
        list.getLayoutManager().findViewByPosition(0).performClick(); // selects the first row
        caching.findViewById(R.id.tv_delete).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_submit).performClick();
        // Idles the looper so the deletion and the list refresh finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, caching.getMDataList().size());
        // A hidden state icon on the remaining row shows the list has left edit mode.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.itemShelf_iv_state).getVisibility());
    }
}
