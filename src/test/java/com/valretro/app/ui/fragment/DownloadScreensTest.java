package com.valretro.app.ui.fragment;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.l;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.t.g_2;
import com.valretro.app.R;
import com.valretro.app.bean.DownLoadVideoTaskItem;
import com.valretro.app.bean.User;
import com.valretro.app.bean.VideoChapterBean;
import com.valretro.app.ui.activity.SimplePlayer;
import com.valretro.app.ui.activity.VideoDownloadActivity1;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.ApiServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Two episodes downloaded from the stand-in server show in the download centre and play offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadScreensTest {
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void twoEpisodesDownloadShowAsFinishedAndOnePlaysOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QUtils.Companion.init(app);
        CatchUtils.Companion.init(app);
        l.C().L(new l.e_2(app).b(g_2.f(app).getAbsolutePath()).f(120000, 120000).c(3).d(false).e(false).a()); // as MyApplication
        User user = new User();
        user.setLogin(true);
        QUtils.Companion.setUser(user);
        URI base = URI.create(System.getProperty(ApiServer.BASE_PROPERTY));
        ArrayList<VideoChapterBean> chapters = new ArrayList<>();
        String[] files = {"clip.mp4", "clip.m3u8"};
        for (int i = 0; i < 2; i++) {
            VideoChapterBean c = new VideoChapterBean();
            c.setId(i + 1);
            c.setName("第" + (i + 1) + "集");
            c.setPlayurl(base.resolve("/media/" + files[i]).toString());
            chapters.add(c);
        }
        Intent intent = new Intent(app, VideoDownloadActivity1.class).putExtra("chapterBean", chapters)
                .putExtra("index", 0).putExtra("type", "app").putExtra("videoPic", "").putExtra("sourceId", 7)
                .putExtra("videoName", "测试视频").putExtra("down", 1).putExtra("vip", 0);
        VideoDownloadActivity1 screen = Robolectric.buildActivity(VideoDownloadActivity1.class, intent).setup().get();
        screen.findViewById(R.id.tv_all).performClick();
        waitUntil(() -> VideoDownloadManager.getInstance().A().size() == 2
                && VideoDownloadManager.getInstance().A().stream().allMatch(VideoTaskItem::isSuccessState));
        assertTrue(VideoDownloadManager.getInstance().A().stream().allMatch(VideoTaskItem::isSuccessState));

        DownloadActivity centre = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class).putExtra("index", 0)).setup().get();
        waitUntil(() -> centre.getGroupListDown().size() == 1);
        assertTrue(centre.getGroupListDown().get(0).getItemList().size() == 2);

        DownloadFinishActivity finished = Robolectric.buildActivity(DownloadFinishActivity.class, new Intent(app, DownloadFinishActivity.class).putExtra("groupName", "测试视频")).setup().get();
        waitUntil(() -> finished.getGroupListDown().size() == 2);
        DownLoadVideoTaskItem episode = finished.getGroupListDown().get(0);
        assertTrue(new File(episode.getItem().getFilePath()).length() > 0);
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, new Intent(app, SimplePlayer.class).putExtra("data", episode)).setup().get();
        assertFalse(player.isFinishing());
    }
}
