package com.valretro.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.bean.BookBean;
import com.valretro.app.bean.ChapterCacheBean;
import com.valretro.app.utils.ScreenUtils;
import com.valretro.app.utils.SqlDataUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A comic queued for offline reading: the service saves its chapter's pictures from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicDownloadServiceTest extends ApiTestSupport {
    @Test
    public void startedServiceSavesTheQueuedChapterPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SqlDataUtils.Companion.init(app);
        ScreenUtils.INSTANCE.init(app);
        BookBean book = new BookBean();
        book.setId(201);
        book.setName("炎之拳");
        book.setBook_read_type(2);
        int cacheId = SqlDataUtils.Companion.addCacheBook(book);
        ChapterCacheBean chapter = new ChapterCacheBean();
        chapter.setB_id(cacheId);
        chapter.setBookId(201);
        chapter.setChapterId(1);
        chapter.setC_name("第1话 点火");
        SqlDataUtils.Companion.addCacheList(chapter);

        Robolectric.buildService(ComicDownloadService.class).create().startCommand(0, 1);
        for (int i = 0; i < 2000 && !SqlDataUtils.Companion.selectComicCache(1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(SqlDataUtils.Companion.selectComicCache(1));
        File folder = new File("data/data/" + app.getPackageName() + "/files/comic/201/1"); // the service's own (relative) path
        try {
            File[] pictures = folder.listFiles();
            assertEquals(3, pictures.length);
            for (File p : pictures) assertTrue(p.length() > 0);
            assertEquals(3, SqlDataUtils.Companion.getComicImg(1).getImage().size());
        } finally {
            deleteAll(new File("data/data/" + app.getPackageName()));
            new File("data/data").delete(); // only when left empty
            new File("data").delete();
        }
    }

    private static void deleteAll(File f) {
        File[] in = f.listFiles();
        if (in != null) for (File c : in) deleteAll(c);
        f.delete();
    }
}
