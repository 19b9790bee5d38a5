/*
 * Robolectric tests for the short-video tab's feed, a single short video's detail screen, comments
 * under a video, and a collection's episode feed. A screen has one video view, which moves between
 * rows. So a test decides which item is playing from that view's parent row and its URL compared
 * with the item's playurl. Smooth scrolling is advanced by idling the main looper in 16 ms steps,
 * about one frame each. The tab test that pages past the last item relies on MainActivity's socket
 * to push an ad into the feed.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.signUp;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.open;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.ui.fragment.FragmentShortVideo;

import java.time.Duration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Short video tab, one short video and a collection feed, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoScreensTest extends ApiTestSupport {
    /**
     * Reads a view's text by id and assumes the view is a TextView, so a cast exception results
     * otherwise.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabPlaysTheFirstShortVideoAndPagingPlaysTheNext() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentShortVideo tab = new FragmentShortVideo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until the feed has loaded and the shared video view holds the first item's URL,
        // which shows the first video was started.
        waitUntil(() -> !tab.getSvideoDatas().isEmpty() && tab.getSvideoDatas().get(0).getPlayurl().equals(tab.getVideoView().getUrl()));
        assertEquals("小蓝", ((TextView) tab.getVideoView().getRootView().findViewById(R.id.tvNickname)).getText().toString());

        RecyclerView list = host.findViewById(R.id.recyclerView);
        // smoothScrollToPosition only starts an animation. Each loop pass advances simulated time
        // by 16 ms, up to 300 passes or about 4.8 seconds, until row 1 hosts the video view.
        list.smoothScrollToPosition(1);
        // The expected URL is read once the scroll has started, from the second data item.
        String next = tab.getSvideoDatas().get(1).getPlayurl() + "";
        for (int i = 0; i < 300 && !(tab.getVideoView().getParent() == list.getLayoutManager().findViewByPosition(1)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(list.getLayoutManager().findViewByPosition(1), tab.getVideoView().getParent());
        assertEquals(next, tab.getVideoView().getUrl());
    }

    /** Swipes the feed on to that position and waits until its video plays there. */
    private static void pageTo(FragmentShortVideo tab, RecyclerView list, int position) throws InterruptedException {
        // Each poll advances one 16 ms frame, so the scroll progresses. The wait ends once the
        // target row is laid out and the video view has moved into it.
        list.smoothScrollToPosition(position);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            View page = list.getLayoutManager().findViewByPosition(position);
            return page != null && tab.getVideoView().getParent() == page;
        });
    }

    @Test
    public void aShortVideoAdPushedAfterTheTabLoadedShowsWhenTheUserPagesOn() throws Exception {
        // The ad list is static on MainActivity, so it is cleared first. That keeps an ad left by
        // an earlier test from satisfying the wait for a pushed one.
        MainActivity.Companion.getSvideoAdDatas().clear();
        MainActivity main = StartScreensTest.main(); // it listens to the socket
        main.findViewById(R.id.rb_project).performClick();
        waitUntil(() -> StartScreensTest.tab(main, FragmentShortVideo.class) != null
                && StartScreensTest.tab(main, FragmentShortVideo.class).getSvideoDatas().size() == 6);
        FragmentShortVideo tab = StartScreensTest.tab(main, FragmentShortVideo.class);
        StartScreensTest.liveTab(main); // joins a channel's room: the socket pushes a short-video ad
        waitUntil(() -> !MainActivity.Companion.getSvideoAdDatas().isEmpty());
        // Tapping the short-video option again brings that tab back after the live tab was opened.
        main.findViewById(R.id.rb_project).performClick();
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        pageTo(tab, list, 5); // the last one: the next page, empty, is asked for
        // Reaching the last of the six items asks for the next page, which is empty. The pushed ad
        // is added, giving 6 + 1 = 7 items.
        waitUntil(() -> tab.getSvideoDatas().size() == 7);
        pageTo(tab, list, 6);
        assertEquals("推送的短视频广告", tab.getSvideoDatas().get(6).getText());
    }

    @Test
    public void oneShortVideoOpensWithItsInfoAndCanBeCollected() throws Exception {
        // Liking the video in this test needs a logged-in user.
        MineScreensTest.logIn("13800000000", "123456");
        SortVideoDetailActivity detail = Robolectric.buildActivity(SortVideoDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        waitUntil(() -> text(detail, R.id.tvNickname).equals("小蓝"));
        assertEquals("海边日记·正午", text(detail, R.id.autoLinkTextView));
        // The collection line combines the collection name and its count.
        assertEquals("海边日记  合集3", text(detail, R.id.b_v));
        // The starting count is read rather than fixed, so the check holds whatever the server
        // already has.
        int likes = Integer.parseInt(text(detail, R.id.tvLikecount));

        detail.findViewById(R.id.ivLike).performClick();
        // The first tap adds one like, and the wait checks for likes + 1 before the second tap.
        waitUntil(() -> text(detail, R.id.tvLikecount).equals(String.valueOf(likes + 1)));
        detail.findViewById(R.id.ivLike).performClick(); // a second tap takes it out again
        waitUntil(() -> text(detail, R.id.tvLikecount).equals(String.valueOf(likes)));

        // Tapping the collection line starts the collection feed with that collection's id.
        detail.findViewById(R.id.b_v).performClick();
        Intent feed = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShortVideoHejiActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("1", feed.getStringExtra("hj_id"));
    }

    /** Types into the comment input popup the last tap opened and sends it. */
    private static void send(String comment) throws InterruptedException {
        // The latest dialog is the comment input that the preceding tap opened. Success is judged
        // only by the submission toast.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_comment)).setText(comment);
        input.findViewById(R.id.btn_send).performClick();
        toastIs("提交成功");
    }

    @Test
    public void aCommentUnderAShortVideoTakesAReplyAndALikeAndMyCommentsOpenTheVideo() throws Exception {
        // A new account is used, so the comments this user writes here are the only ones under
        // their name.
        signUp("secret1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentShortVideo tab = new FragmentShortVideo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitUntil(() -> !tab.getSvideoDatas().isEmpty() && tab.getSvideoDatas().get(0).getPlayurl().equals(tab.getVideoView().getUrl()));
        // The clip's id is kept to check later that "my comments" leads back to this video.
        String clip = tab.getSvideoDatas().get(0).getId();
        ((RecyclerView) host.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(0).findViewById(R.id.ivComment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The send button on the comment sheet opens the input popup that send() fills.
        sheet.findViewById(R.id.btn_send).performClick();
        send("海风真好");
        RecyclerView list = sheet.findViewById(R.id.comment_rv);
        // The title is matched exactly, trailing '|' included, because rows appends one after each
        // text.
        waitUntil(() -> rows(list).contains("海风真好") && rows(sheet.findViewById(R.id.tv_title)).equals("评论（1）|"));
        // The reply button on the first comment opens a new input popup for the reply.
        list.getChildAt(0).findViewById(R.id.btn_send_comment).performClick();
        send("同感");
        waitUntil(() -> rows(list).contains("同感"));
        // Liking the comment raises its like count to 1, shown as "1|" because of the rows
        // separator.
        list.getChildAt(0).findViewById(R.id.iv_like).performClick();
        toastIs("操作成功");
        waitUntil(() -> rows(list.getChildAt(0).findViewById(R.id.tv_like_count)).equals("1|"));

        MyCommentListActivity mine = open(MyCommentListActivity.class);
        RecyclerView my = mine.findViewById(R.id.comment_rv);
        waitUntil(() -> rows(my).contains("海风真好"));
        // Tapping the comment's name in "my comments" opens the short video it was written under,
        // passing the clip id kept earlier.
        my.getChildAt(0).findViewById(R.id.v_name).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(SortVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip, next.getStringExtra("id"));
        SortVideoDetailActivity detail = Robolectric.buildActivity(SortVideoDetailActivity.class, next).setup().get();
        waitUntil(() -> text(detail, R.id.tvCommentcount).equals("2")); // the comment and its reply
    }

    @Test
    public void theCollectionFeedShowsItsEpisodes() throws Exception {
        // Opens the feed for collection "1" with 3 episodes, starting from the clip whose id is
        // "3".
        ShortVideoHejiActivity feed = Robolectric.buildActivity(ShortVideoHejiActivity.class,
                new Intent().putExtra("hj_id", "1").putExtra("svid", "3").putExtra("num", 3)).setup().get();
        waitUntil(() -> text(feed, R.id.b_v).equals("海边日记  共3集"));
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Playback begins on the third item instead of the first, and the video view sits in that
        // row.
        waitUntil(() -> feed.getSvideoDatas().get(2).getPlayurl().equals(feed.getVideoView().getUrl()));
        assertEquals(list.getLayoutManager().findViewByPosition(2), feed.getVideoView().getParent());
        assertEquals(android.view.View.GONE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.hj_name_txt).getVisibility()); // no empty chip

        feed.findViewById(R.id.b_v).performClick(); // the episode picker
        // The picker popup is created lazily and its list fills asynchronously, so the test waits
        // for the view and for all three episodes.
        waitUntil(() -> feed.getSVideoHjPopup() != null && feed.getSVideoHjPopup().findViewById(R.id.list_rv) != null
                && ((RecyclerView) feed.getSVideoHjPopup().findViewById(R.id.list_rv)).getAdapter().getItemCount() == 3);
        assertEquals("海边日记  共3个视频", ((TextView) feed.getSVideoHjPopup().findViewById(R.id.tv_title)).getText().toString());
    }
}
