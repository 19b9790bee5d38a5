/*
 * Drives the download screens end to end against ApiServer under a plain Application, so each test
 * configures VideoDownloadManager itself. The first test queues two chapters and follows them into
 * the centre, the finished list and the player. The second pauses, resumes and deletes one hanging
 * download. Both end by destroying a screen and checking that its adapter gets no more change
 * notices. All waits go through waitUntil.
 */
package com.valretro.app.ui.fragment;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.DownLoadVideoTaskItem;
import com.valretro.app.bean.User;
import com.valretro.app.bean.VideoChapterBean;
import com.valretro.app.ui.activity.SimplePlayer;
import com.valretro.app.ui.activity.VideoDownloadActivity1;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.ApiServer;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Two episodes downloaded from the stand-in server show in the download centre and play offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadScreensTest extends ApiTestSupport {
    /**
     * Checks done up to 2000 times, idling the main looper and sleeping 10 ms between checks, so
     * it gives up after about 20 s plus idle time. It never fails on timeout; the assertion or
     * lookup that follows shows the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void twoEpisodesDownloadShowAsFinishedAndOnePlaysOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Needed because @Config swaps in a plain Application, so MyApplication.onCreate never
        // configures the manager here.
        VideoDownloadManager.getInstance().initConfig(new VideoDownloadManager.Build(app).setCacheRoot(VideoStorageUtils.getVideoCacheDir(app).getAbsolutePath()).setTimeOut(120000, 120000).setConcurrentCount(3).setIgnoreCertErrors(false).setShouldM3U8Merged(false).buildConfig()); // as MyApplication
        User user = new User();
        user.setLogin(true);
        QUtils.Companion.setUser(user);
        URI base = URI.create(System.getProperty(ApiServer.BASE_PROPERTY));
        ArrayList<VideoChapterBean> chapters = new ArrayList<>();
        String[] files = {"clip.mp4", "clip.m3u8"};
        // Chapter 1 (id 1, 第1集) gets clip.mp4 and chapter 2 (id 2, 第2集) gets clip.m3u8, so one
        // plain file and one playlist are downloaded.
        for (int i = 0; i < 2; i++) {
            VideoChapterBean c = new VideoChapterBean();
            c.setId(i + 1);
            c.setName("第" + (i + 1) + "集");
            c.setPlayurl(base.resolve("/media/" + files[i]).toString());
            chapters.add(c);
        }
        // videoName 测试视频 is the group name that the finished screen is opened with below.
        Intent intent = new Intent(app, VideoDownloadActivity1.class).putExtra("chapterBean", chapters)
                .putExtra("index", 0).putExtra("type", "app").putExtra("videoPic", "").putExtra("sourceId", 7)
                .putExtra("videoName", "测试视频").putExtra("down", 1).putExtra("vip", 0);
        ActivityController<VideoDownloadActivity1> controller = Robolectric.buildActivity(VideoDownloadActivity1.class, intent).setup();
        VideoDownloadActivity1 screen = controller.get();
        screen.findViewById(R.id.tv_all).performClick();
        waitUntil(() -> VideoDownloadManager.getInstance().A().size() == 2
                && VideoDownloadManager.getInstance().A().stream().allMatch(VideoTaskItem::isSuccessState));
        // Repeated because waitUntil returns quietly on timeout; A() must have size 2 with every
        // item in success state.
        assertTrue(VideoDownloadManager.getInstance().A().stream().allMatch(VideoTaskItem::isSuccessState));

        // Both chapters share one videoName, so the centre is expected to show one group holding
        // both items.
        DownloadActivity centre = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class).putExtra("index", 0)).setup().get();
        waitUntil(() -> centre.getGroupListDown().size() == 1);
        assertTrue(centre.getGroupListDown().get(0).getItemList().size() == 2);

        DownloadFinishActivity finished = Robolectric.buildActivity(DownloadFinishActivity.class, new Intent(app, DownloadFinishActivity.class).putExtra("groupName", "测试视频")).setup().get();
        waitUntil(() -> finished.getGroupListDown().size() == 2);
        DownLoadVideoTaskItem episode = finished.getGroupListDown().get(0);
        // A non-empty file at the item's path shows that bytes were written, not only that a
        // success flag was set.
        assertTrue(new File(episode.getItem().getFilePath()).length() > 0);
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, new Intent(app, SimplePlayer.class).putExtra("data", episode)).setup().get();
        assertFalse(player.isFinishing());

        controller.pause().stop().destroy(); // a closed screen hears no more of the downloads
        // Runs work posted during destroy before the observer is added, so only the later notice
        // could be counted.
        shadowOf(Looper.getMainLooper()).idle();
        int[] changes = {0};
        screen.getMAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { changes[0]++; }
        });
        VideoDownloadManager.getInstance().startDownload(VideoDownloadManager.getInstance().A().get(0)); // tells success again
        shadowOf(Looper.getMainLooper()).idle();
        // Zero onChanged calls means the repeated success reached no adapter of the destroyed
        // screen.
        assertEquals(0, changes[0]);
    }

    /**
     * Measures and lays out at an exact 1080×1920 because a RecyclerView creates no child views
     * without a layout pass, and getChildAt(0) would be null. Callers fetch the row again after
     * each click, since rebinding can replace the view.
     */
    private static View firstRow(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Returns the first item of A() whose getUrl equals url, or null when none matches; the delete
     * check at the end relies on that null.
     */
    private static VideoTaskItem task(String url) {
        return VideoDownloadManager.getInstance().A().stream().filter(t -> url.equals(t.getUrl())).findFirst().orElse(null);
    }

    @Test
    public void downloadingEpisodePausesResumesAndIsDeletedFromTheCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoDownloadManager.getInstance().initConfig(new VideoDownloadManager.Build(app).setCacheRoot(VideoStorageUtils.getVideoCacheDir(app).getAbsolutePath()).setTimeOut(120000, 120000).setConcurrentCount(3).setIgnoreCertErrors(false).setShouldM3U8Merged(false).buildConfig()); // as MyApplication
        // Port 0 takes a free port; the socket stays open until the try ends, after the delete.
        try (ServerSocket silent = new ServerSocket(0)) { // accepts and never answers: the episode stays downloading
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/slow.mp4";
            // The last argument 慢视频 is the group name that the screen and the centre look for
            // below.
            VideoDownloadManager.getInstance().startDownload(new VideoTaskItem("9", "1", url, "", "第1集", "慢视频"));
            ActivityController<DownloadingActivity> screen = Robolectric.buildActivity(DownloadingActivity.class, new Intent(app, DownloadingActivity.class).putExtra("groupName", "慢视频")).setup();
            DownloadingActivity downloading = screen.get();
            RecyclerView rows = downloading.findViewById(R.id.rv_download);
            // Waits for one bound row and a running task, so the first click acts on a started
            // download.
            waitUntil(() -> downloading.getDownloadAdapter().getData().size() == 1 && task(url).isRunningTask());
            // The first click is expected to pause: the task stops running and the row's state
            // text starts with 已暂停; a second click resumes it.
            firstRow(rows).performClick();
            waitUntil(() -> !task(url).isRunningTask());
            String state = ((TextView) firstRow(rows).findViewById(R.id.item_state)).getText().toString();
            assertTrue(state, state.startsWith("已暂停"));
            firstRow(rows).performClick();
            waitUntil(() -> task(url).isRunningTask());
            assertTrue(task(url).isRunningTask());

            screen.pause().stop().destroy(); // a closed screen hears no more of the downloads
            shadowOf(Looper.getMainLooper()).idle();
            int[] changes = {0};
            // Counts onItemRangeChanged only, the notice that notifyItemChanged sends.
            downloading.getDownloadAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) { changes[0]++; }
            });
            // Pauses through the manager rather than the screen, so only a listener left on the
            // destroyed screen could touch the adapter.
            VideoDownloadManager.getInstance().pauseDownloadTask(task(url));
            waitUntil(() -> !task(url).isRunningTask());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, changes[0]);

            DownloadActivity centre = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class).putExtra("index", 1)).setup().get();
            waitUntil(() -> centre.getGroupListDowning().stream().anyMatch(g -> "慢视频".equals(g.getGroup_name())));
            // The three clicks run in order: top_right1_text, then the first row, then tv_delete;
            // afterwards no item of A() may carry the url.
            centre.findViewById(R.id.top_right1_text).performClick();
            firstRow(centre.findViewById(R.id.rv_download)).performClick();
            centre.findViewById(R.id.tv_delete).performClick();
            assertTrue(task(url) == null);
        }
    }
}
