package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Stand-in for the Oneway SDK's OWSplashAd: loading reports it ready; showing puts a plain labelled splash
 * into the container, reports it shown and, once its time has run, finished. A tap reports a click.
 */
public class OWSplashAd {
    private final Activity activity;
    private final String placementId;
    private final OWSplashAdListener listener;
    private boolean ready;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, int timeoutMillis) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadSplashAd() {
        OnewaySdk.post(() -> {
            if (OnewaySdk.noAd(placementId)) {
                listener.onAdError(OnewaySdkError.NO_FILL, "no ad for " + placementId);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public void showSplashAd(final ViewGroup container) {
        if (!ready) {
            listener.onAdError(OnewaySdkError.SHOW_ERROR, "not ready");
            return;
        }
        ready = false;
        final TextView splash = new TextView(activity);
        splash.setText("Oneway splash " + placementId);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(120, 60, 170));
        splash.setGravity(Gravity.CENTER);
        splash.setOnClickListener(v -> listener.onAdClick());
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        OnewaySdk.post(() -> {
            container.removeView(splash);
            listener.onAdFinish();
        });
    }
}
