package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.startLogin;
import static com.valretro.app.ui.activity.AccountScreensTest.type;
import static com.valretro.app.ui.activity.MineScreensTest.logIn;
import static com.valretro.app.ui.activity.MyCommentListTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.BaseBean;
import com.valretro.app.bean.Book;
import com.valretro.app.bean.BookBean;
import com.valretro.app.bean.Chapter;
import com.valretro.app.bean.User;
import com.valretro.app.net.RClient;
import com.valretro.app.net.ResponseCallBack;
import com.valretro.app.read.page.ReaderConfig;
import com.valretro.app.services.UploadingCacheService;
import com.valretro.app.ui.fragment.DownloadActivity;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.ScreenUtils;
import com.valretro.app.utils.SqlDataUtils;
import com.valretro.stubserver.AccountRoutes;
import com.valretro.stubserver.ApiServer;

import java.io.File;
import java.util.ArrayList;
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
import org.robolectric.annotation.GraphicsMode;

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

    /** The screen an activity started last, opened as Android would open it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Taps the row showing text (its nearest clickable view). */
    private static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Runs each service the app starts, as Android would, until done. */
    @SuppressWarnings("unchecked")
    private static void serveUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) Robolectric.buildService((Class<Service>) Class.forName(started.getComponent().getClassName()), started).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** From the app's start with the demo user's saved login, skipping its ad: Mine, then 购买记录. */
    private static BuyRecordActivity purchases() throws Exception {
        logIn("13800000000", "123456");
        CatchUtils.Companion.login(QUtils.Companion.getUser()); // kept, as the login screen keeps it
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> ((TextView) start.findViewById(R.id.tv_skip)).getText().toString().endsWith(" 跳过"));
        start.findViewById(R.id.tv_skip).performClick();
        MainActivity main = follow(start);
        main.findViewById(R.id.rb_mine).performClick();
        await(() -> main.findViewById(R.id.mine_rv) != null && ((RecyclerView) main.findViewById(R.id.mine_rv)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.mine_rv)).getChildAt(0).performClick();
        return follow(main);
    }

    /** A title bought (tab 0 novels, 1 comics), opened in its reader. */
    private static <T extends Activity> T read(BuyRecordActivity buy, int tab, String title) throws Exception {
        buy.findViewById(tab == 0 ? R.id.rb_book : R.id.rb_comic).performClick();
        View page = ((ViewPager) buy.findViewById(R.id.vp_pager)).getChildAt(tab);
        await(() -> withText(page, title) != null);
        tap(page, title);
        return follow(buy);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoChaptersOfANovelAndOfAComicDownloadAndOpenFromTheDownloadCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BuyRecordActivity buy = purchases();
        String[] titles = {"星河剑歌", "炎之拳"};
        for (int k = 0; k < 2; k++) {
            Activity reader = read(buy, k, titles[k]);
            reader.findViewById(k == 0 ? R.id.read_tv_dir : R.id.comic_tv_dir).performClick();
            ChapterDirActivity dir = follow(reader);
            RecyclerView list = dir.findViewById(R.id.chapter_rv);
            await(() -> rows(list) == 3 && list.findViewHolderForAdapterPosition(1) != null);
            dir.findViewById(R.id.top_right1_text).performClick(); // 下载: the chapters tapped next are queued
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            dir.findViewById(R.id.top_right1_text).performClick(); // 开始下载
        }
        try {
            serveUntil(() -> savedChapters(1) == 2 && savedChapters(2) == 2);
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1124);
            assertEquals("<炎之拳>漫画下载", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("第2话 对决", shown.extras.getString(Notification.EXTRA_TEXT));
            shown.contentIntent.send();
            DownloadActivity centre = Robolectric.buildActivity(DownloadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView books = centre.findViewById(R.id.rv_books);
            await(() -> rows(books) == 2);

            tap(books, "炎之拳");
            CartoonContentActivity comic = follow(centre);
            await(() -> comic.getComic() != null);
            assertTrue(comic.getComic().getImage().get(0).startsWith("data/data/")); // the saved pictures

            ApiServer.failOnce("book/read"); // no chapter text from the server: the reader reads the saved ones
            tap(books, "星河剑歌");
            BookContentActivity novel = follow(centre);
            await(() -> novel.pageDrawView.currentLines != null && !novel.pageDrawView.currentLines.isEmpty());
            assertTrue(String.join("", novel.pageDrawView.currentLines).contains("清晨的山路上"));
            String[] asked = {null};
            Map<String, Object> first = new HashMap<>();
            first.put("bid", 101);
            first.put("zid", 1);
            RClient.Companion.getImpl(app, false).chapterRead(first, new ResponseCallBack<Chapter>() {
                @Override
                public void success(Chapter c) {
                    asked[0] = "answered";
                }

                @Override
                public void fail(String msg) {
                    asked[0] = "failed";
                }
            });
            await(() -> asked[0] != null);
            assertEquals("failed", asked[0]); // the failure set up above was still waiting: the reader never asked
        } finally {
            deleteAll(new File("data/data/" + app.getPackageName())); // ComicDownloadService's relative folder
            new File("data/data").delete(); // only when left empty
            new File("data").delete();
        }
    }

    /** The chapters saved of the downloaded book of that type (1 novel, 2 comic). */
    private static int savedChapters(int type) {
        List<BookBean> books = SqlDataUtils.Companion.selectAllCacheBook(type);
        return books.isEmpty() ? 0 : SqlDataUtils.Companion.selectCacheChapterNum(books.get(0).getCacheId());
    }

    private static void deleteAll(File f) {
        File[] in = f.listFiles();
        if (in != null) for (File c : in) deleteAll(c);
        f.delete();
    }

    /** A comic's record, kept only on the phone, goes up at a start with a saved login and comes back at a fresh login. */
    @Test
    public void theReadingHistoryGoesUpAtAStartAndComesBackAtAFreshLogin() throws Exception {
        CartoonContentActivity comic = read(purchases(), 1, "炎之拳");
        await(() -> comic.getComic() != null);
        comic.findViewById(R.id.comic_tv_next).performClick();
        await(() -> comic.getComic().getZid() == 7);

        Robolectric.buildActivity(StartActivity.class).setup(); // the next start
        List<Integer> onServer = new ArrayList<>(); // the chapters of 炎之拳 the server's record has held
        boolean[] asking = {false};
        serveUntil(() -> {
            if (!asking[0]) {
                asking[0] = true;
                RClient.Companion.getImpl(RuntimeEnvironment.getApplication(), false).cartoonRecord(new HashMap<>(), new ResponseCallBack<BaseBean<BookBean>>() {
                    @Override
                    public void success(BaseBean<BookBean> records) {
                        for (BookBean b : records.getList()) if (b.getId() == 201) onServer.add(b.getChapterId());
                        asking[0] = false;
                    }

                    @Override
                    public void fail(String msg) {
                        asking[0] = false;
                    }
                });
            }
            return onServer.contains(7) && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null;
        });

        SqlDataUtils.Companion.getDb().delete("read_history", null, null); // a fresh phone
        AccountRoutes.setLoginByCode(false); // the login screen asks for the password
        LoginActivity login = startLogin();
        type(login, R.id.login_et_phone, "13800000000");
        type(login, R.id.login_et_pwd, "123456");
        login.findViewById(R.id.login_tv_submit).performClick();
        await(login::isFinishing);
        assertEquals(UploadingCacheService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        serveUntil(() -> SqlDataUtils.Companion.selectReadHistory("2").stream().anyMatch(b -> b.getId() == 201));
    }

    @Test
    public void aComicOpensOnItsFirstChaptersPagesAndGoesToTheNext() throws Exception {
        CartoonContentActivity a = Robolectric.buildActivity(CartoonContentActivity.class,
                intent(CartoonContentActivity.class).putExtra("id", 201)).setup().get();
        await(() -> a.getComic() != null);
        assertEquals(6, a.getComic().getZid());
        RecyclerView pages = a.findViewById(R.id.comic_rv);
        assertEquals(3, rows(pages));
        assertTrue(a.getComic().getImage().get(0).contains("/media/img/"));
        a.findViewById(R.id.comic_tv_next).performClick();
        await(() -> a.getComic().getZid() == 7);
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
