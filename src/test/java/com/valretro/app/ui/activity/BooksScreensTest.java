/*
 * Opens the comic, novel, ranking, gift and download screens with Robolectric, either from the
 * Mine tab or straight from intents. It checks what they show against ApiServer and what they
 * store through SqlDataUtils. Helpers chain the screens: open taps a view and starts the activity
 * that tap asked for, fromMine logs in and taps a Mine row, and read and download go on from the
 * purchase record. await and serveUntil do the waiting by idling the main looper and sleeping;
 * serveUntil also creates and starts each service the app asked for, because Robolectric does not
 * run them itself. setUp initialises the database, screen and reader settings before each test,
 * and drain lets unanswered requests finish after it.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.startLogin;
import static com.valretro.app.ui.activity.AccountScreensTest.type;
import static com.valretro.app.ui.activity.MineScreensTest.logIn;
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
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.valretro.app.services.CatchService;
import com.valretro.app.services.UploadingCacheService;
import com.valretro.app.ui.adapter.CityFragmentAdapter;
import com.valretro.app.ui.fragment.DownloadActivity;
import com.valretro.app.ui.fragment.FragmentMine;
import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.ScreenUtils;
import com.valretro.app.utils.SqlDataUtils;
import com.valretro.stubserver.AccountRoutes;
import com.valretro.stubserver.ApiServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The comic and novel screens against the stand-in server, from the Mine tab or as their intents open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BooksScreensTest extends ApiTestSupport {
    @Before
    public void setUp() {
        // These helpers need the application before any screen uses them, and Robolectric gives
        // each test a new application, so they are initialised per test.
        Application app = RuntimeEnvironment.getApplication();
        SqlDataUtils.Companion.init(app);
        ScreenUtils.INSTANCE.init(app);
        ReaderConfig.init(app);
    }

    /** Lets the requests a test left running answer before the next test starts. */
    @After
    public void drain() throws InterruptedException {
        // Twenty rounds of a 10 ms sleep and an idle, about 200 ms, so late callbacks land here
        // rather than in the next test.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of an idle and a 10 ms sleep, about five seconds, then one last check.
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
        // A list with no adapter yet counts as zero rows rather than throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The screen an intent names, started with it as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // Loads the class that the intent names by reflection, so the caller's expected type goes
        // unchecked and a mismatch fails with ClassCastException at the caller; a null intent,
        // when the tap started nothing, throws NullPointerException.
        return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps a view of the screen and opens the screen that the tap starts. */
    private static <T extends Activity> T open(Activity from, int id) throws ClassNotFoundException {
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the view of that id in the row of a list that shows text, once shown, and opens the screen the tap starts. */
    private static <T extends Activity> T open(Activity from, View list, String text, int id) throws Exception {
        // Waits until the list's text contains the title, so the tap does not come before the rows
        // have loaded.
        await(() -> MineScreensTest.rows(list).contains(text));
        assertTrue(tap(list, text, id));
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static boolean tap(View v, String text, int id) {
        // Searches depth first and tries the children before the group itself, so the deepest
        // group that both shows the text and holds a view with that id gets clicked, rather than
        // the whole list. It returns false when nothing matches or when the click found no
        // listener.
        if (!(v instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text, id)) return true;
        View target = v.findViewById(id);
        return target != null && MineScreensTest.rows(v).contains(text) && target.performClick();
    }

    /** Mine → 小说漫画 → that tab of its pager: the tab's page. */
    private static View page(BookCityActivity city, int tab) {
        ((RadioGroup) city.findViewById(R.id.city_rg_view)).getChildAt(tab).performClick();
        // Clicking the radio button at that index switches the pager, and the idle lets the page's
        // fragment create its view.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the fragment at the same index in the adapter's list and returns its view;
        // requireView throws if that fragment has no view yet.
        return ((CityFragmentAdapter) ((ViewPager) city.findViewById(R.id.vp_pager)).getAdapter()).getList().get(tab).requireView();
    }

    private static BookCityActivity bookCity() throws ClassNotFoundException {
        return start(WatchHistoryFeedbackTest.fromMineTab("小说漫画"));
    }

    /** 星河剑歌 opened from the books page's novel ranking, once its page shows. */
    private static BookContentActivity novel(BookCityActivity city) throws Exception {
        // Page 1 of the pager holds the novel ranking.
        BookContentActivity reader = open(city, page(city, 1), "星河剑歌", R.id.item_root);
        // A non-empty currentLines shows that the reader has laid out its first page.
        await(() -> reader.pageDrawView.currentLines != null && !reader.pageDrawView.currentLines.isEmpty());
        return reader;
    }

    /** Turns pages forward by taps on the page's right edge until done; how many turns it took. */
    private static int turnPages(BookContentActivity a, BooleanSupplier done) throws InterruptedException {
        View widget = a.findViewById(R.id.read_page_widget);
        int turns = 0;
        // turns++ counts the tap about to be made, so a run that reaches done returns the taps it
        // took; after 60 taps the failed check still increments, so a run that never reaches done
        // returns 61.
        while (!done.getAsBoolean() && turns++ < 60) {
            long t = SystemClock.uptimeMillis();
            // A lone ACTION_UP one pixel short of the right edge and 10 px down counts as a tap on
            // the forward side; the backward test taps at x=1.
            widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, widget.getWidth() - 1, 10, 0));
            // Moves the clock on 300 ms for the page turn, then a few rounds of sleep and idle let
            // chapter loading on other threads finish.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            for (int i = 0; i < 5; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return turns;
    }

    /** The chapter list's prompt for a guest is up (是否登录), and its confirm opens the login screen. */
    private static void asksToLogIn(Activity a) {
        // The prompt is the latest popup window; its confirm button must start LoginActivity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("是否登录", ((TextView) pop.findViewById(R.id.dialogTitle_title)).getText().toString());
        pop.findViewById(R.id.dialogTitle_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs each service the app starts, as Android would, until done. */
    @SuppressWarnings("unchecked")
    private static void serveUntil(BooleanSupplier done) throws Exception {
        // Up to 3000 rounds, 30 s of sleeping alone. Each round builds at most one queued service
        // and runs onCreate and onStartCommand with flags 0 and start id 1, so services queued by
        // other services run one per round.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) Robolectric.buildService((Class<Service>) Class.forName(started.getComponent().getClassName()), started).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen the Mine tab's entry of that label opens, for the demo user, logged in. */
    private static <T extends Activity> T fromMine(String label) throws Exception {
        logIn("13800000000", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosts FragmentMine in a bare FragmentActivity and commits it at once, so its list exists
        // before the idle fills it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMine()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the Mine row with that label; the screen that the click starts is returned.
        WatchHistoryFeedbackTest.row(host.findViewById(R.id.mine_rv), R.id.itemMine_root, label).performClick();
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** A title bought (tab 0 novels, 1 comics), opened in its reader. */
    private static <T extends Activity> T read(BuyRecordActivity buy, int tab, String title) throws Exception {
        // Tab 0 holds novels and tab 1 comics; the radio button switches the pager before the
        // page's rows are searched.
        buy.findViewById(tab == 0 ? R.id.rb_book : R.id.rb_comic).performClick();
        return open(buy, ((ViewPager) buy.findViewById(R.id.vp_pager)).getChildAt(tab), title, R.id.layout);
    }

    /** Mine → 购买记录: the novel's and the comic's chapters at those rows downloaded from their 目录 (下载, the rows, 开始下载). */
    private static void download(int... chapterRows) throws Exception {
        BuyRecordActivity buy = fromMine("购买记录");
        // The novel comes from tab 0 and the comic from tab 1, and their readers have different
        // directory buttons.
        String[] titles = {"星河剑歌", "炎之拳"};
        for (int k = 0; k < 2; k++) {
            ChapterDirActivity dir = open(read(buy, k, titles[k]), k == 0 ? R.id.read_tv_dir : R.id.comic_tv_dir);
            RecyclerView list = dir.findViewById(R.id.chapter_rv);
            // Waits for the three chapter rows and for a bound holder at position 1, since the
            // rows are clicked through their holders.
            await(() -> rows(list) == 3 && list.findViewHolderForAdapterPosition(1) != null);
            dir.findViewById(R.id.top_right1_text).performClick(); // 下载: the chapters tapped next are queued
            // Row numbers are adapter positions, so 0 and 1 are the first two chapters.
            for (int row : chapterRows) list.findViewHolderForAdapterPosition(row).itemView.performClick();
            dir.findViewById(R.id.top_right1_text).performClick(); // 开始下载
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoChaptersOfANovelAndOfAComicDownloadAndOpenFromTheDownloadCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Queues chapters 0 and 1 of both books.
        download(0, 1);
        try {
            // Runs the download services until each book has two chapters saved in the database,
            // with type 1 for the novel and type 2 for the comic.
            serveUntil(() -> savedChapters(1) == 2 && savedChapters(2) == 2);
            // Notification id 1124 is checked: its title must name the comic and its text the
            // chapter 第2话.
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1124);
            assertEquals("<炎之拳>漫画下载", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("第2话 对决", shown.extras.getString(Notification.EXTRA_TEXT));
            // Sending the notification's content intent starts the download centre.
            shown.contentIntent.send();
            DownloadActivity centre = start(shadowOf(app).getNextStartedActivity());
            RecyclerView books = centre.findViewById(R.id.rv_books);
            await(() -> rows(books) == 2);

            CartoonContentActivity comic = open(centre, books, "炎之拳", R.id.itemShelf_root);
            await(() -> comic.getComic() != null);
            assertTrue(comic.getComic().getImage().get(0).startsWith("data/data/")); // the saved pictures

            ApiServer.failOnce("book/read"); // no chapter text from the server: the reader reads the saved ones
            BookContentActivity novel = open(centre, books, "星河剑歌", R.id.itemShelf_root);
            await(() -> novel.pageDrawView.currentLines != null && !novel.pageDrawView.currentLines.isEmpty());
            assertTrue(String.join("", novel.pageDrawView.currentLines).contains("清晨的山路上"));
            // Records which callback ran, so that await can stop on either one.
            String[] asked = {null};
            RClient.Companion.getImpl(app, false).chapterRead(Map.of("bid", 101, "zid", 1), new ResponseCallBack<Chapter>() {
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
            // Each delete only succeeds on an empty folder, so anything still inside keeps it.
            new File("data").delete();
        }
    }

    /** Mine → 我的下载: books saved at their second chapter only open on it from the phone; a long press or 编辑 selects books, 全选 toggles them, 删除 takes the two selected with their chapters. */
    @Test
    public void theDownloadCentreOpensABookOnItsSavedChapterAndDeletesTheSelectedBooks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Queues only row 1, the second chapter, of each book.
        download(1);
        try {
            serveUntil(() -> savedChapters(1) == 1 && savedChapters(2) == 1);
            DownloadActivity centre = start(WatchHistoryFeedbackTest.fromMineTab("我的下载"));
            RecyclerView books = centre.findViewById(R.id.rv_books);
            TextView videos = centre.findViewById(R.id.tv_tab_down);
            await(() -> rows(books) == 2 && videos.getText().toString().matches("已下载\\(\\d+\\)")); // the groups' refresh, which ends edit mode when there are none, is done
            ApiServer.failOnce("book/read"); // no chapter text from the server
            BookContentActivity novel = open(centre, books, "星河剑歌", R.id.itemShelf_root);
            await(() -> novel.pageDrawView.currentLines != null && !novel.pageDrawView.currentLines.isEmpty());
            assertTrue(String.join("", novel.pageDrawView.currentLines).contains("山门前的老人")); // 第二章, saved
            CartoonContentActivity comic = open(centre, books, "炎之拳", R.id.itemShelf_root);
            await(() -> comic.getComic() != null);
            assertTrue(comic.getComic().getImage().get(0).startsWith("data/data/")); // its saved chapter's pictures

            // Looks the row up by title at each use, since the list may have bound a different
            // view to it.
            Function<String, View> row = title -> WatchHistoryFeedbackTest.row(books, R.id.itemShelf_root, title);
            // Edit mode shows the state icon on a row, so the icon being shown is the test for
            // edit mode.
            BooleanSupplier editing = () -> row.apply("炎之拳").findViewById(R.id.itemShelf_iv_state).isShown();
            centre.findViewById(R.id.top_right1_text).performClick(); // 编辑
            await(editing);
            centre.findViewById(R.id.top_right1_text).performClick(); // 取消
            await(() -> !editing.getAsBoolean());
            row.apply("炎之拳").performLongClick();
            await(editing);
            // 全选 selects both books, and a second press clears the selection again.
            centre.findViewById(R.id.tv_all).performClick();
            assertEquals(2, centre.getBookAdapter().getDeleteList().size());
            centre.findViewById(R.id.tv_all).performClick();
            assertEquals(0, centre.getBookAdapter().getDeleteList().size());
            centre.findViewById(R.id.tv_delete).performClick(); // nothing picked
            // In edit mode a plain click selects the book instead of opening it.
            row.apply("炎之拳").performClick();
            row.apply("星河剑歌").performClick();
            centre.findViewById(R.id.tv_delete).performClick();
            // Cancelling the confirm popup keeps both books selected and edit mode on.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_cancel).performClick();
            Thread.sleep(1000); // a refresh of the groups would have ended edit mode by now
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(editing.getAsBoolean());
            List<BookBean> chosen = centre.getBookAdapter().getDeleteList();
            assertEquals(2, chosen.size());
            centre.findViewById(R.id.tv_delete).performClick();
            // The second 删除 opens a popup titled "删除下载记录"; submitting removes both books from the
            // list.
            View pop = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals("删除下载记录", ((TextView) pop.findViewById(R.id.dialogTitle_title)).getText().toString());
            pop.findViewById(R.id.dialogTitle_submit).performClick();
            await(() -> rows(books) == 0);
            // Each chosen book has no saved chapter rows left under its cache id and no comic
            // folder named after its id.
            for (BookBean b : chosen) assertTrue(SqlDataUtils.Companion.selectChapterCacheList(b.getCacheId()).isEmpty() && !new File("data/data/" + app.getPackageName() + "/files/comic/" + b.getId()).exists());
        } finally {
            deleteAll(new File("data/data/" + app.getPackageName())); // ComicDownloadService's relative folder
            new File("data/data").delete(); // only when left empty
            new File("data").delete();
        }
    }

    /** The chapters saved of the downloaded book of that type (1 novel, 2 comic). */
    private static int savedChapters(int type) {
        // Only the first saved book of that type is counted; with no saved book the count is 0.
        List<BookBean> books = SqlDataUtils.Companion.selectAllCacheBook(type);
        return books.isEmpty() ? 0 : SqlDataUtils.Companion.selectCacheChapterNum(books.get(0).getCacheId());
    }

    private static void deleteAll(File f) {
        File[] in = f.listFiles();
        // Children are deleted first, since File.delete fails on a folder that still has entries;
        // listFiles returns null for a plain file or a missing path.
        if (in != null) for (File c : in) deleteAll(c);
        f.delete();
    }

    /** A comic's record, kept only on the phone, goes up at a start with a saved login and comes back at a fresh login. */
    @Test
    public void theReadingHistoryGoesUpAtAStartAndComesBackAtAFreshLogin() throws Exception {
        CartoonContentActivity comic = read(fromMine("购买记录"), 1, "炎之拳");
        CatchUtils.Companion.login(QUtils.Companion.getUser()); // the login kept, as the login screen keeps it
        await(() -> comic.getComic() != null);
        // Going to the next chapter moves the comic to zid 7, and the reader writes that to its
        // reading record on the phone.
        comic.findViewById(R.id.comic_tv_next).performClick();
        await(() -> comic.getComic().getZid() == 7);

        // Building StartActivity is the next start of the app; with the login kept above, it
        // queues the upload of the records on the phone.
        Robolectric.buildActivity(StartActivity.class).setup(); // the next start
        List<Integer> onServer = new ArrayList<>(); // the chapters of 炎之拳 the server's record has held
        boolean[] asking = {false};
        // Asks the server for its comic record whenever no request is open, and stops once chapter
        // 7 of comic 201 is on the server and no service is left waiting to start.
        serveUntil(() -> {
            if (!asking[0]) {
                asking[0] = true;
                // The asking flag keeps one request open at a time; both callbacks clear it so
                // that the next round asks again.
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
        // The fresh login queues UploadingCacheService; serveUntil then runs it until comic 201 is
        // back in the phone's history of type "2".
        assertEquals(UploadingCacheService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        serveUntil(() -> SqlDataUtils.Companion.selectReadHistory("2").stream().anyMatch(b -> b.getId() == 201));
    }

    @Test
    public void mineGiftRankingListsEachBookOnceAndTheBookGivenTheMostCoinsFirst() throws Exception {
        BookRankingActivity books = fromMine("打赏榜单");
        shadowOf(Looper.getMainLooper()).idle();
        // The gift ranking option is already checked when the screen opens from Mine.
        assertTrue(((RadioButton) books.findViewById(R.id.rv_give)).isChecked());
        RecyclerView list = books.findViewById(R.id.recyclerview);
        // The ranking holds two books.
        await(() -> books.getMListData().size() == 2);
        list.scrollToPosition(2); // the second book (row 0 is the list's header)
        await(() -> MineScreensTest.rows(list).contains("完结|人气")); // a book's state beside its popularity
        BookContentActivity reader = open(books, list, "城南旧事录", R.id.item_root);
        // The reader's gift button opens the gift ranking, whose second fragment holds the give
        // button.
        GiveRankingActivity gifts = open(reader, R.id.read_tv_gift);
        await(() -> MineScreensTest.rows(gifts.findViewById(R.id.fragment_page)).contains("城南旧事录"));
        gifts.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tv_give_submit).performClick();
        GiveGiftActivity give = start(shadowOf(gifts).getNextStartedActivity());
        await(() -> MineScreensTest.rows(give.findViewById(R.id.gift_rv)).contains("咖啡"));
        assertTrue(tap(give.findViewById(R.id.gift_rv), "咖啡", R.id.root_layout)); // 30 coins
        give.findViewById(R.id.tv_give_submit).performClick();
        await(give::isFinishing);
        assertEquals(2, books.getMListData().size()); // each book once, however many requests the screen sent

        BookRankingActivity again = fromMine("打赏榜单");
        await(() -> again.getMListData().size() == 2);
        // Opened again after the gift, the ranking puts 城南旧事录 first.
        assertEquals("城南旧事录", again.getMListData().get(0).getName());
        again.findViewById(R.id.rb_month_ticket).performClick(); // 月票 · 总榜: the most tickets first
        await(() -> "星河剑歌".equals(again.getMListData().get(0).getName()));
        again.findViewById(R.id.rv_give).performClick(); // 打赏 · 总榜
        RadioButton sum = again.findViewById(R.id.rb_sum);
        await(() -> "城南旧事录".equals(again.getMListData().get(0).getName()));
        assertTrue(sum.isChecked() && sum.isShown());
        again.findViewById(R.id.rb_popularity).performClick();
        RadioButton week = again.findViewById(R.id.rb_week);
        // Under popularity the week option is shown, and a click checks it.
        week.performClick();
        assertTrue(week.isShown() && week.isChecked());
    }

    @Test
    public void theBooksPageShowsCategoriesAndRankingsAndANovelsDirectoryOpensItsChapters() throws Exception {
        BookCityActivity city = bookCity();
        // The book categories button opens ClassificationActivity, whose list must include 都市.
        ClassificationActivity types = open(city, R.id.city_tv_book);
        await(() -> MineScreensTest.rows(types.findViewById(R.id.classification_rv)).contains("都市"));
        // Tapping 都市 on page 0 of the books page opens that category, which lists 城南旧事录.
        ClassificationAllActivity category = open(city, page(city, 0), "都市", R.id.item_root);
        await(() -> MineScreensTest.rows(category.findViewById(R.id.recyclerview)).contains("城南旧事录"));

        ChapterDirActivity dir = open(novel(city), R.id.read_tv_dir);
        // The directory reports three chapters; tapping 第二章 opens a reader on that chapter's text.
        await(() -> "共3章".equals(((TextView) dir.findViewById(R.id.chapter_tv_sum)).getText().toString()));
        BookContentActivity second = open(dir, dir.findViewById(R.id.chapter_rv), "第二章", R.id.itemChapter_layout_root);
        await(() -> second.pageDrawView.currentLines != null && String.join("", second.pageDrawView.currentLines).contains("山门前的老人"));
    }

    @Test
    public void theBooksPageListsComicsNewestFirstAndAComicsDirectoryOpensItsChapters() throws Exception {
        BookCityActivity city = bookCity();
        // Page 2 of the pager lists the comics.
        await(() -> MineScreensTest.rows(page(city, 2)).contains("炎之拳"));
        ClassificationActivity types = open(city, R.id.city_tv_comic);
        await(() -> MineScreensTest.rows(types.findViewById(R.id.classification_rv)).contains("校园"));
        CartoonSingleActivity comics = open(city, R.id.city_tv_comic_new);
        CartoonContentActivity reader = open(comics, comics.findViewById(R.id.single_rv), "炎之拳", R.id.item_img);
        // The pattern requires 放课后的天台 to appear before 炎之拳 in the list's text.
        assertTrue(MineScreensTest.rows(comics.findViewById(R.id.single_rv)).matches(".*放课后的天台.*炎之拳.*"));

        await(() -> reader.getIntent().hasExtra("book")); // opened with its id alone, the reader fetched the comic
        ChapterDirActivity dir = open(reader, R.id.comic_tv_dir);
        assertEquals("炎之拳", ((TextView) dir.findViewById(R.id.top_title)).getText().toString());
        await(() -> "共3章".equals(((TextView) dir.findViewById(R.id.chapter_tv_sum)).getText().toString()));
        assertTrue(((RecyclerView) dir.findViewById(R.id.chapter_rv)).getChildAt(0).findViewById(R.id.item_img).isShown()); // a comic's rows show its pictures
        CartoonContentActivity second = open(dir, dir.findViewById(R.id.chapter_rv), "第2话", R.id.itemChapter_layout_root);
        await(() -> second.getComic() != null && second.getComic().getZid() == 7);
        dir.findViewById(R.id.top_right1_text).performClick(); // 下载: the chapter tapped next is queued
        // With 下载 pressed, tapping 第1话 stores the comic as a saved book of type 2, cover included.
        assertTrue(tap(dir.findViewById(R.id.chapter_rv), "第1话", R.id.itemChapter_layout_root));
        BookBean saved = SqlDataUtils.Companion.selectAllCacheBook(2).get(0);
        assertEquals("炎之拳", saved.getName());
        assertTrue(saved.getBook_img().contains("/media/img/")); // its cover
    }

    @Test
    public void aLockedChapterShowsTheRefusalAndAsksAGuestToLogIn() throws Exception {
        BookCityActivity city = bookCity();
        ChapterDirActivity dir = open(novel(city), R.id.read_tv_dir);
        BookContentActivity second = open(dir, dir.findViewById(R.id.chapter_rv), "第二章", R.id.itemChapter_layout_root);
        // Waits until the reader sits at chapter position 1, the second chapter, before turning
        // pages.
        await(() -> second.pageDrawView.getCurrentPosition() == 1 && second.pageDrawView.currentLines != null);
        // Turns pages until the VIP refusal toast appears; with no user logged in, the prompt to
        // log in follows.
        turnPages(second, () -> "本章为VIP章节，开通VIP后阅读".equals(ShadowToast.getTextOfLatestToast()));
        asksToLogIn(second);

        CartoonSingleActivity comics = open(city, R.id.city_tv_comic_new);
        CartoonContentActivity comic = open(comics, comics.findViewById(R.id.single_rv), "炎之拳", R.id.item_img);
        await(() -> comic.getComic() != null);
        comic.findViewById(R.id.comic_tv_next).performClick();
        await(() -> comic.getComic().getZid() == 7);
        // A second next from zid 7 reaches the VIP chapter, which shows its lock instead of pages.
        comic.findViewById(R.id.comic_tv_next).performClick();
        await(() -> comic.findViewById(R.id.comic_tv_lock).getVisibility() == View.VISIBLE);
        comic.findViewById(R.id.comic_tv_lock).performClick();
        asksToLogIn(comic);
    }

    @Test
    public void theBooksRankingsNameTheGiverWithWhatTheyGaveAndTheFilterNamesItsTags() throws Exception {
        MineScreensTest.logIn("13800000000", "123456");
        BookCityActivity city = bookCity();
        BookContentActivity reader = novel(city);
        GiveRankingActivity ranking = open(reader, R.id.read_tv_gift);
        // its 打赏榜 tab (the second page) gives a gift
        ranking.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tv_give_submit).performClick();
        // The gift list loads three gifts; submitting without a pick gives the gift the screen has
        // selected, which the rankings below show as 10 coins.
        GiveGiftActivity give = start(shadowOf(ranking).getNextStartedActivity());
        await(() -> rows((RecyclerView) give.findViewById(R.id.gift_rv)) == 3);
        give.findViewById(R.id.tv_give_submit).performClick();
        await(give::isFinishing);
        GiveRankingActivity again = open(reader, R.id.read_tv_gift);
        // Both the gift ranking and the fans list now show the user with 10 coins.
        await(() -> MineScreensTest.rows(again.findViewById(R.id.fragment_page)).contains("测试用户|10书币"));
        FansRankingActivity fans = open(reader, R.id.read_tv_fans);
        await(() -> MineScreensTest.rows(fans.findViewById(R.id.recyclerview)).contains("测试用户|10书币"));

        ClassificationAllActivity category = open(city, page(city, 0), "玄幻", R.id.item_root);
        // The category's top-right text opens the filter screen, whose list must include 修仙.
        ClassifyConditionActivity filter = open(category, R.id.top_right1_text);
        await(() -> MineScreensTest.rows(filter.findViewById(R.id.recyclerview)).contains("修仙"));
    }

    @Test
    public void aComicOpensOnItsFirstChaptersPagesAndGoesToTheNext() throws Exception {
        // Comic 201 opens on zid 6 with three pages whose pictures come from the server's media
        // path; the next chapter, zid 7, has two pages.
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

    /** Opens novel 101 in the reader and waits for its first page. */
    private static BookContentActivity openNovel() throws Exception {
        Book book = new Book();
        book.setId(101);
        book.setName("星河剑歌");
        // Opens novel 101 with the id extra and a Book carrying the same id and a name.
        BookContentActivity a = Robolectric.buildActivity(BookContentActivity.class,
                intent(BookContentActivity.class).putExtra("id", 101).putExtra("book", book)).setup().get();
        await(() -> a.pageDrawView.currentLines != null && !a.pageDrawView.currentLines.isEmpty());
        return a;
    }

    @Test
    public void aNovelTurnsPagesOnIntoItsNextChapterAndKeepsTheRecord() throws Exception {
        BookContentActivity a = openNovel();
        // Turns pages until the reader leaves chapter position 0; more than one tap shows that the
        // first chapter had several pages.
        int turns = turnPages(a, () -> a.pageDrawView.getCurrentPosition() != 0);
        assertTrue("more than one page in the first chapter", turns > 1);
        assertEquals(1, a.pageDrawView.getCurrentPosition());
        assertTrue(String.join("", a.pageDrawView.currentLines).contains("山门前的老人"));
        // The reading history of type "1" records chapter id 2 for the book last read.
        List<BookBean> history = SqlDataUtils.Companion.selectReadHistory("1");
        assertEquals(2, history.get(0).getChapterId());
    }

    @Test
    public void listsShowTheServersCategoriesBooksAndComics() throws Exception {
        // Book categories must list at least two entries.
        ClassificationActivity types = Robolectric.buildActivity(ClassificationActivity.class,
                intent(ClassificationActivity.class).putExtra("type", "book")).setup().get();
        RecyclerView typeList = types.findViewById(R.id.classification_rv);
        await(() -> rows(typeList) >= 2);

        // Category 2 of the books lists exactly one book.
        ClassificationAllActivity category = Robolectric.buildActivity(ClassificationAllActivity.class,
                intent(ClassificationAllActivity.class).putExtra("id", 2).putExtra("type", "book")).setup().get();
        RecyclerView books = category.findViewById(R.id.recyclerview);
        await(() -> rows(books) == 1);

        BookRankingActivity ranking = Robolectric.buildActivity(BookRankingActivity.class,
                intent(BookRankingActivity.class)).setup().get();
        await(() -> ranking.getMListData().size() >= 2);
        assertEquals("城南旧事录", ranking.getMListData().get(0).getName()); // 收藏 · 总榜

        // The comic listing for cid 12, with sort 0, must show at least one comic.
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
        // Marked logged in and stored in QUtils, so the gift screen and the next requests run as
        // this user.
        user[0].setLogin(true);
        QUtils.Companion.setUser(user[0]);
        // getCion holds the coin balance as text; it is parsed so the drop can be checked.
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
        // Waits until the balance changes, then checks that it fell by 10, for example from 100 to
        // 90.
        await(() -> !user[0].getCion().equals(String.valueOf(coins)));
        assertEquals(String.valueOf(coins - 10), user[0].getCion());

        // The giver is the only fan listed for book 102.
        FansRankingActivity fans = Robolectric.buildActivity(FansRankingActivity.class,
                intent(FansRankingActivity.class).putExtra("bookId", 102)).setup().get();
        RecyclerView rows = fans.findViewById(R.id.recyclerview);
        await(() -> rows(rows) == 1);
    }

    @Test
    public void aCategoryNarrowsToTheFiltersTheFilterScreenReturns() throws Exception {
        // Category 0 of the books lists two books before filtering.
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
        // Puts state=2 straight into the filter's parameter map instead of tapping a tag, then
        // confirms with RESULT_OK.
        filter.getParMap().put("state", "2");
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // The filter's result and intent are handed back by hand, and the category narrows to one
        // book.
        shadowOf(all).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await(() -> rows(books) == 1);
    }

    @Test
    public void aVipChapterOffersThePayPageWhichTakesNoPayment() throws Exception {
        BuyRecordActivity buy = fromMine("购买记录");
        await(() -> !QUtils.Companion.getUser().getPayurl().isEmpty()); // the Mine tab fetches the user
        ChapterDirActivity dir = open(read(buy, 0, "星河剑歌"), R.id.read_tv_dir);
        RecyclerView list = dir.findViewById(R.id.chapter_rv);
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        View vip = list.findViewHolderForAdapterPosition(2).itemView; // 第三章, for VIPs: its name, then its lock, on one row
        // The name's right edge is at or before the lock's left edge, so the two sit side by side.
        assertTrue(vip.findViewById(R.id.itemChapter_tv_name).getRight() <= vip.findViewById(R.id.itemChapter_iv_lock).getLeft());
        vip.performClick();
        // Confirming the popup opens the pay page in NewWebView.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTitle_submit).performClick();
        NewWebView pay = start(shadowOf(dir).getNextStartedActivity());
        String url = shadowOf((WebView) pay.findViewById(R.id.newWeb_web)).getLastLoadedUrl();
        // The page loaded is the user's payurl with "&type=vip" added.
        assertEquals(QUtils.Companion.getUser().getPayurl() + "&type=vip", url);
        // Fetches that page over HTTP from the server; try-with-resources closes the stream.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("不收取任何费用"));
        }
    }

    @Test
    public void turningBackIntoTheFirstChapterShowsItsLastPageAsReadForward() throws Exception {
        BookContentActivity a = openNovel();
        List<List<String>> lastPage = new ArrayList<>();
        turnPages(a, () -> {
            // While the reader is still in chapter 0, each page's lines go to the front, so index
            // 0 ends up holding the last page seen before the chapter changed.
            if (a.pageDrawView.getCurrentPosition() == 0) lastPage.add(0, a.pageDrawView.currentLines);
            return a.pageDrawView.getCurrentPosition() != 0;
        });
        View widget = a.findViewById(R.id.read_page_widget);
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at x=1, the left edge, turns one page back.
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(0, a.pageDrawView.getCurrentPosition());
        // The page shown is the first chapter's last page, with the same lines as when it was read
        // forward.
        assertEquals(lastPage.get(0), a.pageDrawView.currentLines);
    }

    @Test
    public void theNovelDownloadServiceRestartedWithNoIntentKeepsRunning() {
        // Only created, not started; the test passes when onStartCommand with a null intent
        // returns without throwing.
        CatchService service = Robolectric.buildService(CatchService.class).create().get();
        service.onStartCommand(null, 0, 1); // as Android restarts a sticky service
    }

    @Test
    public void aComicKeepsItsReadingRecordBesideANovelOfTheSameId() throws Exception {
        // Clears the history so that only the records made below exist.
        SqlDataUtils.Companion.getDb().delete("read_history", null, null);
        BookBean novel = new BookBean(); // what the novel reader keeps for its book 201
        novel.setId(201);
        // Read type 1 marks this as a novel's record.
        novel.setBook_read_type(1);
        SqlDataUtils.Companion.addReadHistory(novel);
        CartoonContentActivity a = Robolectric.buildActivity(CartoonContentActivity.class,
                intent(CartoonContentActivity.class).putExtra("id", 201)).setup().get();
        await(() -> a.getComic() != null);
        // The history of type "2" also holds id 201, so the novel's record with the same id did
        // not take the comic's place.
        assertTrue(SqlDataUtils.Companion.selectReadHistory("2").stream().anyMatch(b -> b.getId() == 201));
    }
}
