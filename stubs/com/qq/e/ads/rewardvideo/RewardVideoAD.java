package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StubAds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GDT SDK's RewardVideoAD. Loading reports loaded and cached; showing plays the video
 * through: show, exposure, video complete, reward (with a trans id), then close, as when the user watches
 * it to the end and closes it. A loaded ad expires after 30 minutes (elapsedRealtime clock).
 */
public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private boolean loaded, shown;
    private long expireTimestamp;
    private final Map<String, String> exts = new HashMap<>();

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onError(StubAds.noAd());
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            exts.put("request_id", UUID.randomUUID().toString());
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        showAD(activity);
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        StubAds.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", exts.get("request_id"));
            listener.onReward(reward);
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public Map<String, String> getExts() {
        return exts;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }
}
