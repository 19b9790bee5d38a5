package com.valretro.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.Book;
import com.valretro.app.bean.BookBean;
import com.valretro.app.bean.User;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.read.page.ReaderConfig;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.ScreenUtils;
import com.valretro.app.utils.SqlDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comic and novel screens against the stand-in server, as their intents open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BooksScreensTest extends ApiTestSupport {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SqlDataUtils.Companion.init(app);
        ScreenUtils.INSTANCE.init(app);
        ReaderConfig.init(app);
    }

    /** Lets the requests a test left running answer before the next test starts. */
    @After
    public void drain() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void aComicOpensOnItsFirstChaptersPagesAndGoesToTheNext() throws Exception {
        CartoonContentActivity a = Robolectric.buildActivity(CartoonContentActivity.class,
                intent(CartoonContentActivity.class).putExtra("id", 201)).setup().get();
        await(() -> a.getComic() != null);
        assertEquals(1, a.getComic().getZid());
        RecyclerView pages = a.findViewById(R.id.comic_rv);
        assertEquals(3, rows(pages));
        assertTrue(a.getComic().getImage().get(0).contains("/media/img/"));
        a.findViewById(R.id.comic_tv_next).performClick();
        await(() -> a.getComic().getZid() == 2);
        assertEquals(2, rows(pages));
        // the third chapter is for VIP members: no pages, its lock shown
        a.findViewById(R.id.comic_tv_next).performClick();
        await(() -> a.findViewById(R.id.comic_tv_lock).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(pages));
    }

    @Test
    public void aNovelTurnsPagesOnIntoItsNextChapterAndKeepsTheRecord() throws Exception {
        Book book = new Book();
        book.setId(101);
        book.setName("星河剑歌");
        BookContentActivity a = Robolectric.buildActivity(BookContentActivity.class,
                intent(BookContentActivity.class).putExtra("id", 101).putExtra("book", book)).setup().get();
        await(() -> a.pageDrawView.currentLines != null && !a.pageDrawView.currentLines.isEmpty());
        View widget = a.findViewById(R.id.read_page_widget);
        int turns = 0;
        while (a.pageDrawView.getCurrentPosition() == 0 && turns++ < 60) {
            long t = SystemClock.uptimeMillis();
            widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, widget.getWidth() - 1, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            for (int i = 0; i < 5; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue("more than one page in the first chapter", turns > 1);
        assertEquals(1, a.pageDrawView.getCurrentPosition());
        assertTrue(String.join("", a.pageDrawView.currentLines).contains("山门前的老人"));
        List<BookBean> history = SqlDataUtils.Companion.selectReadHistory("1");
        assertEquals(2, history.get(0).getChapterId());
    }

    @Test
    public void listsShowTheServersCategoriesBooksAndComics() throws Exception {
        ClassificationActivity types = Robolectric.buildActivity(ClassificationActivity.class,
                intent(ClassificationActivity.class).putExtra("type", "book")).setup().get();
        RecyclerView typeList = types.findViewById(R.id.classification_rv);
        await(() -> rows(typeList) >= 2);

        ClassificationAllActivity category = Robolectric.buildActivity(ClassificationAllActivity.class,
                intent(ClassificationAllActivity.class).putExtra("id", 2).putExtra("type", "book")).setup().get();
        RecyclerView books = category.findViewById(R.id.recyclerview);
        await(() -> rows(books) == 1);

        BookRankingActivity ranking = Robolectric.buildActivity(BookRankingActivity.class,
                intent(BookRankingActivity.class)).setup().get();
        await(() -> ranking.getMListData().size() >= 2);
        assertEquals("星河剑歌", ranking.getMListData().get(0).getName());

        CartoonSingleActivity comics = Robolectric.buildActivity(CartoonSingleActivity.class,
                intent(CartoonSingleActivity.class).putExtra("cid", 12).putExtra("cName", "校园").putExtra("sort", 0)).setup().get();
        RecyclerView comicList = comics.findViewById(R.id.single_rv);
        await(() -> rows(comicList) >= 1);
    }

    @Test
    public void aGiftCostsTheGiverCoinsAndRanksThemAmongTheBooksFans() throws Exception {
        Map<String, Object> login = new HashMap<>();
        login.put("tel", "13800000000");
        login.put("pass", "123456");
        User[] user = new User[1];
        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).login(login, new ResponseCallBack<User>() {
            @Override
            public void success(User u) {
                user[0] = u;
            }

            @Override
            public void fail(String msg) {
            }
        });
        await(() -> user[0] != null);
        user[0].setLogin(true);
        QUtils.Companion.setUser(user[0]);
        int coins = Integer.parseInt(user[0].getCion());

        Book book = new Book();
        book.setId(102);
        GiveGiftActivity give = Robolectric.buildActivity(GiveGiftActivity.class, intent(GiveGiftActivity.class)
                .putExtra("showIndex", 1).putExtra("book", book).putExtra("source", 1)).setup().get();
        RecyclerView gifts = give.findViewById(R.id.gift_rv);
        await(() -> rows(gifts) == 3);
        give.findViewById(R.id.tv_give_submit).performClick();
        await(give::isFinishing);

        RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).userInfo(new HashMap<>(), new ResponseCallBack<User>() {
            @Override
            public void success(User u) {
                user[0] = u;
            }

            @Override
            public void fail(String msg) {
            }
        });
        await(() -> !user[0].getCion().equals(String.valueOf(coins)));
        assertEquals(String.valueOf(coins - 10), user[0].getCion());

        FansRankingActivity fans = Robolectric.buildActivity(FansRankingActivity.class,
                intent(FansRankingActivity.class).putExtra("bookId", 102)).setup().get();
        RecyclerView rows = fans.findViewById(R.id.recyclerview);
        await(() -> rows(rows) == 1);
    }

    @Test
    public void theChapterListOpensAReadableChapterInTheReader() throws Exception {
        Book book = new Book();
        book.setId(101);
        ChapterDirActivity a = Robolectric.buildActivity(ChapterDirActivity.class, intent(ChapterDirActivity.class)
                .putExtra("book", book).putExtra("type", "book").putExtra("state", true)).setup().get();
        RecyclerView list = a.findViewById(R.id.chapter_rv);
        await(() -> rows(list) == 3 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((Book) next.getSerializableExtra("book")).getChapterId());
    }

    @Test
    public void aCategoryNarrowsToTheFiltersTheFilterScreenReturns() throws Exception {
        ClassificationAllActivity all = Robolectric.buildActivity(ClassificationAllActivity.class,
                intent(ClassificationAllActivity.class).putExtra("id", 0).putExtra("type", "book")).setup().get();
        RecyclerView books = all.findViewById(R.id.recyclerview);
        await(() -> rows(books) == 2);
        all.findViewById(R.id.top_right1_text).performClick();
        Intent pick = shadowOf(all).getNextStartedActivity();
        assertEquals(ClassifyConditionActivity.class.getName(), pick.getComponent().getClassName());

        ClassifyConditionActivity filter = Robolectric.buildActivity(ClassifyConditionActivity.class, pick).setup().get();
        RecyclerView groups = filter.findViewById(R.id.recyclerview);
        await(() -> rows(groups) >= 4);
        filter.getParMap().put("state", "2");
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(filter).getResultCode());

        shadowOf(all).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await(() -> rows(books) == 1);
    }
}
