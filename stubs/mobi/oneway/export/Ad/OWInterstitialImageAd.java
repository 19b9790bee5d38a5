package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Stand-in for the Oneway SDK's OWInterstitialImageAd. Loading reports it ready; showing shows it and
 * closes it as completed.
 */
public class OWInterstitialImageAd {
    private final String placementId;
    private OWInterstitialImageAdListener listener;
    private boolean ready;

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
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

    /**
     * The activity is ignored and nothing is drawn in this stub, unlike the Oneway SDK, which
     * shows the image ad over it; only the listener callbacks run.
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
