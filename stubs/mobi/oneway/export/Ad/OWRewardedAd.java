package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Stand-in for the Oneway SDK's OWRewardedAd. Loading reports it ready; showing plays it through: shown,
 * finished as completed (the reward) and closed.
 */
public class OWRewardedAd {
    private final String placementId;
    private OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        OnewaySdk.post(() -> {
            if (listener == null) return;
            if (OnewaySdk.noAd(placementId)) {
                listener.onSdkError(OnewaySdkError.NO_FILL, "no ad for " + placementId);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity is ignored and no video plays in this stub, unlike the Oneway SDK, which plays
     * the ad in it; the ad always finishes as COMPLETED here.
     */
    public void show(Activity activity, final String tag) {
        if (!ready) {
            if (listener != null) listener.onSdkError(OnewaySdkError.SHOW_ERROR, "not ready");
            return;
        }
        ready = false;
        OnewaySdk.post(() -> {
            if (listener == null) return;
            listener.onAdShow(tag);
            listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED, "");
            listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
        });
    }

    public void destory() {
        ready = false;
        listener = null;
    }
}
