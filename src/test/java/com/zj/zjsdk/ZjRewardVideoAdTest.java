/*
 * Runs one reward video ad through load, show, playback end and close on Robolectric, against the
 * ZjStubServer that ZjSdkTestSupport starts. The listener turns each callback into a string in
 * events, in arrival order, so the test can check both order and presence. onZjAdTradeId only
 * stores its id, which the test polls for and then looks up in the server's trades. The player
 * activity that showAD starts is built by hand from the captured intent, and its video view and
 * close button are driven directly.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjRewardVideoAdTest extends ZjSdkTestSupport {
    /**
     * Filled from SDK callbacks and read by waitFor on the test thread; the error callbacks append
     * their code, for example "error " followed by the code.
     */
    final List<String> events = new ArrayList<>();
    String tradeId;

    final ZjRewardVideoAdListener listener = new ZjRewardVideoAdListener() {
        @Override public void onZjAdLoaded(String id) { events.add("loaded " + id); }
        @Override public void onZjAdVideoCached() { events.add("cached"); }
        @Override public void onZjAdShow() { events.add("show"); }
        @Override public void onZjAdExpose() { events.add("expose"); }
        @Override public void onZjAdShowError(ZjAdError error) { events.add("showError " + error.getErrorCode()); }
        @Override public void onZjAdClick() { events.add("click"); }
        @Override public void onZjAdVideoComplete() { events.add("complete"); }
        @Override public void onZjAdReward(String id) { events.add("reward"); }
        // The trade id goes to a field, not to events, so it never shifts the positions the
        // assertions read.
        @Override public void onZjAdTradeId(String id, String extra, boolean verify) { tradeId = id; }
        @Override public void onZjAdClose() { events.add("close"); }
        @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
    };

    @Test
    public void loadsShowsAndRewardsOnceTheVideoCompletes() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "ZJ_REWARD_AD_ID", listener);
        ad.setUserId("user-7");
        ad.loadAd();
        // Two events are expected from loadAd, and the SDK must report "cached" before "loaded";
        // the other order fails the next check.
        waitFor(() -> events.size() >= 2);
        assertEquals("cached", events.get(0));
        assertTrue(events.get(1).startsWith("loaded "));

        ad.showAD(activity);
        // Robolectric records the intent without starting anything, so the test builds the player
        // from it below to run its lifecycle.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjDspRewardVideoActivity.class.getName(), started.getComponent().getClassName());
        ZjDspRewardVideoActivity player = Robolectric.buildActivity(ZjDspRewardVideoActivity.class, started).setup().get();
        assertTrue(events.contains("show"));
        // No reward may come before the video has played to the end.
        assertFalse(events.contains("reward"));
        waitFor(() -> tradeId != null);
        assertTrue(server.trades.containsKey(tradeId));

        VideoView video = player.findViewById(com.zj.zjdsp.R.id.zj_videoView_ad);
        // Robolectric's VideoView shadow keeps the listener the player set, and calling it stands
        // for playback reaching the end; a null MediaPlayer is passed.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(events.containsAll(List.of("complete", "reward")));

        player.findViewById(com.zj.zjdsp.R.id.zj_button_close).performClick();
        // Close must be the last event, after complete and reward.
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(player.isFinishing());
        assertNotNull(tradeId);
    }
}
