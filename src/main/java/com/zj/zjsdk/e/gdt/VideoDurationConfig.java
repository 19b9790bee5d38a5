/*
 * Holds static helpers for GDT video settings. Both option builders mute autoplay when autoPlay is
 * false, set the ALWAYS autoplay policy and leave the detail page unmuted. Only the VideoOption2
 * builder also applies the static duration bounds. getNetworkPolicy maps an int flag, and for flag
 * 0 the current Wi-Fi state, to a policy code.
 */
package com.zj.zjsdk.e.gdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.express2.VideoOption2;

public class VideoDurationConfig {
    /**
     * These bounds are public and static, so a change affects every VideoOption2 built afterwards,
     * including the one GdtNativeExpressAd builds on each load.
     */
    public static int minVideoDuration = 10;
    public static int maxVideoDuration = 30;

    static public int getNetworkPolicy(int isAutoPlay, Context context) {
        final int ALWAYS = 1;
        final int WIFI = 2;
        // Flag 1 gives 1 and flag 2 gives 2. Flag 0 gives 1 only while Wi-Fi is connected and 2
        // otherwise, and any other flag gives 0.
        if (isAutoPlay == 1) {
            return ALWAYS;
        } else if (isAutoPlay == 0) {
            // Only flag 0 touches the context, so a null context is reached only on this branch.
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                return ALWAYS;
            }
            return WIFI;
        } else if (isAutoPlay == 2) {
            return WIFI;
        }
        return 0;
    }

    static public VideoOption buildVideoOption(boolean autoPlay) {
        VideoOption op = new VideoOption.Builder()
                .setAutoPlayMuted(!autoPlay)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build();

        return op;
    }
    static public VideoOption2 buildVideoOption2(boolean autoPlay) {
        VideoOption2 op = new VideoOption2.Builder()
                .setAutoPlayMuted(!autoPlay)
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .setMinVideoDuration(minVideoDuration)
                .setMaxVideoDuration(maxVideoDuration)
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS)
                .build();
        return op;
    }

}
