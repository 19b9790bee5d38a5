package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.zj.zjdsp.view.NetImageView;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjNativeExpressAdTest extends ZjSdkTestSupport {
    final List<String> events = new ArrayList<>();

    final ZjNativeExpressAdListener listener = new ZjNativeExpressAdListener() {
        @Override public void onZjAdClosed() { events.add("closed"); }
        @Override public void onZjAdLoaded() { events.add("loaded"); }
        @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        @Override public void onZjAdClicked() { events.add("clicked"); }
        @Override public void onZjAdShow() { events.add("show"); }
    };

    @Test
    public void loadsADspAdIntoTheContainerAndReportsItsClick() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        new ZjNativeExpressAd(activity, "ZJ_NATIVE_AD_ID", listener, container).loadAd();
        waitFor(() -> events.contains("show"));

        assertEquals(List.of("loaded", "show"), events);
        assertEquals(1, container.getChildCount());
        NetImageView image = container.findViewById(com.zj.zjdsp.R.id.zj_image_ad);
        image.performClick();
        assertTrue(events.contains("clicked"));
        waitFor(() -> server.events.stream().anyMatch(e -> "EVENT_CLICK".equals(e.get("event"))));
    }

    @Test
    public void unknownSlotReportsNoSlot() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ZjNativeExpressAd(activity, "NO_SUCH_SLOT", listener, new FrameLayout(activity));
        assertEquals(List.of("error 999999"), events);
    }
}
