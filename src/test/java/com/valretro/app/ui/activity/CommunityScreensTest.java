/*
 * Tests the community features under Robolectric. The tab is hosted by adding FragmentCommunity to
 * a bare FragmentActivity with commitNow, so its views exist when communityTab returns. Posts are
 * opened by building PostsDetailActivity with a string id extra. Tests that comment, report or
 * post log in first through MineScreensTest.logIn, and every check on server data polls with
 * waitUntil because the loads finish asynchronously.
 */
package com.valretro.app.ui.activity;

import static com.valretro.app.ui.activity.AccountScreensTest.text;
import static com.valretro.app.ui.activity.AccountScreensTest.toastIs;
import static com.valretro.app.ui.activity.AccountScreensTest.waitUntil;
import static com.valretro.app.ui.activity.MineScreensTest.logIn;
import static com.valretro.app.ui.activity.MineScreensTest.open;
import static com.valretro.app.ui.activity.MineScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.valretro.app.ApiTestSupport;
import com.valretro.app.R;
import com.valretro.app.bean.PostsBean;
import com.valretro.app.ui.fragment.FragmentCommunity;
import com.valretro.app.ui.view.CommentRepayPopup;
import com.valretro.stubserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The community: the tab's posts, a post with its comments, a new post with an image, a report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityScreensTest extends ApiTestSupport {
    static FragmentCommunity communityTab(FragmentActivity host) {
        FragmentCommunity tab = new FragmentCommunity();
        // commitNow runs the transaction at once, so the tab's views exist before the caller looks
        // them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    static PostsDetailActivity openPost(String id) {
        // The post id is passed as a String extra, matching the digits-only string the tab itself
        // sends.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostsDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(PostsDetailActivity.class, i).setup().get();
    }

    @Test
    public void theCommunityTabListsPostsAndOpensOne() throws Exception {
        FragmentActivity host = open(FragmentActivity.class);
        communityTab(host);
        RecyclerView posts = host.findViewById(R.id.posts_rv);
        waitUntil(() -> rows(posts).contains("欢迎来到社区"));
        // The tag list fills on its own, so it is polled separately from the posts.
        waitUntil(() -> rows(host.findViewById(R.id.tags_rv)).contains("综合"));
        posts.getChildAt(0).findViewById(R.id.tv_title).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PostsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tab passes the post id as a numeric string.
        assertTrue(next.getStringExtra("id").matches("\\d+"));
    }

    @Test
    public void aPostOpensWithItsCommentsTakesOneAndItCanBeReported() throws Exception {
        logIn("13800000000", "123456");
        PostsDetailActivity post = openPost("1");
        waitUntil(() -> text(post, R.id.tv_title).equals("欢迎来到社区"));
        // Tapping the comment bar opens the reply popup; the screen exposes it through
        // getCommentRepayPopup.
        post.findViewById(R.id.send_comment_layout).performClick();
        CommentRepayPopup popup = post.getCommentRepayPopup();
        ((EditText) popup.findViewById(R.id.ed_comment)).setText("写得真好");
        popup.findViewById(R.id.btn_send).performClick();
        RecyclerView comments = post.findViewById(R.id.comment_rv);
        waitUntil(() -> rows(comments).contains("写得真好"));
        waitUntil(() -> text(post, R.id.tv_count).equals("全部评论（1）"));

        // The first comment's cid becomes the report's did, so the report targets that comment.
        String cid = String.valueOf(post.getCommentDatas().get(0).getCid());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("did", cid);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
        LabelsView labels = report.findViewById(R.id.labels_view);
        waitUntil(() -> labels.getChildCount() > 0);
        report.findViewById(R.id.confirm_btn).performClick();
        // Confirming with no label chosen and no text shows this prompt and leaves the screen
        // open.
        toastIs("请描写反馈内容");
        // Selects the label at position 1.
        labels.setSelects(1);
        ((EditText) report.findViewById(R.id.ed_content)).setText("广告");
        report.findViewById(R.id.confirm_btn).performClick();
        toastIs("提交成功");
        // A successful report closes the screen.
        assertTrue(report.isFinishing());
    }

    @Test
    public void aNewPostWithAnImageAppearsInTheCommunity() throws Exception {
        logIn("13800000000", "123456");
        FragmentActivity host = open(FragmentActivity.class);
        FragmentCommunity tab = communityTab(host);
        waitUntil(() -> rows(host.findViewById(R.id.posts_rv)).contains("欢迎来到社区"));

        AddPostsActivity add = open(AddPostsActivity.class);
        LabelsView labels = add.findViewById(R.id.labels_view);
        waitUntil(() -> labels.getChildCount() > 0);
        ((RecyclerView) add.findViewById(R.id.pic_rv)).getChildAt(0).findViewById(R.id.fiv).performClick(); // the add cell
        // Writes a real 8×8 PNG into the cache directory, so the Uri returned below points to a
        // file that exists.
        File png = new File(add.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add cell asks for a picture with startActivityForResult; the captured intent is
        // answered with the file's Uri.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // One picture in the adapter shows the returned Uri was accepted.
        waitUntil(() -> add.getMAdapter().getData().size() == 1);

        ((EditText) add.findViewById(R.id.ed_title)).setText("我的截图");
        ((EditText) add.findViewById(R.id.ed_content)).setText("看看这张图");
        labels.setSelects(1);
        // The toolbar text submits the post, and the screen finishes once it succeeds.
        add.findViewById(R.id.top_right1_text).performClick();
        waitUntil(add::isFinishing);

        waitUntil(() -> rows(host.findViewById(R.id.posts_rv)).contains("我的截图")); // message 3005/5050 reloads the tab
        // The new post is expected at index 0 of the reloaded list.
        PostsBean mine = tab.getPostsDatas().get(0);
        assertEquals("我的截图", mine.getName());
        assertEquals(1, mine.getPics().size());
    }

    @Test
    public void aNewPostWithNoTagChosenAsksForOne() throws Exception {
        logIn("13800000000", "123456");
        AddPostsActivity add = open(AddPostsActivity.class);
        LabelsView labels = add.findViewById(R.id.labels_view);
        waitUntil(() -> labels.getChildCount() > 0);
        ((EditText) add.findViewById(R.id.ed_title)).setText("我的截图");
        ((EditText) add.findViewById(R.id.ed_content)).setText("看看这张图");
        // No label is selected here, so submitting must be refused.
        add.findViewById(R.id.top_right1_text).performClick();
        toastIs("请选择标签");
        assertTrue(!add.isFinishing());
    }

    @Test
    public void theCommunityTabListsPostsWhenItsAdsDoNotLoad() throws Exception {
        // failOnce makes the next ads/index request fail, so the posts must load without the ads.
        ApiServer.failOnce("ads/index");
        FragmentActivity host = open(FragmentActivity.class);
        FragmentCommunity tab = communityTab(host);
        waitUntil(() -> tab.getPostsDatas() != null && !tab.getPostsDatas().isEmpty());
    }
}
