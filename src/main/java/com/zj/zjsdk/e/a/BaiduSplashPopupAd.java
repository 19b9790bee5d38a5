/*
 * Shows a Baidu splash ad inside a popup dialog and treats it as an interstitial. loadAd creates a
 * SplashAd with fixed request extras and a listener that sets loaded and reports load, click, show
 * and failure to the base class; splashAd.load fetches the ad without showing it. showAd inflates
 * a popup layout, has the splash ad render into its frame and opens a PopupDialog. The close
 * button cancels the dialog and reports closure.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;
import com.zj.zjsdk.utils.PopupDialog;

public class BaiduSplashPopupAd extends InterstitialAdBase {

	private static final String TAG = "e";

	private BaiduNativeManager nativeManager;
	int defaultWidth = 300;
	int defaultHeight = 300;
	SplashAd splashAd;
	boolean loaded;
	private boolean loading;
	boolean closed;
	View adView;
	PopupDialog dialog;

	public BaiduSplashPopupAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
		super(activity, posId, adListener);
	}

	private void requestAd() {
		loading = true;
		int width = getActivity().getResources().getDisplayMetrics().widthPixels;
		int height = getActivity().getResources().getDisplayMetrics().heightPixels*2/3;

		RequestParameters requestParameters = new RequestParameters.Builder()
				.downloadAppConfirmPolicy(4)
				.build();

		RequestParameters.Builder builder = new RequestParameters.Builder();
		// The timeout is fixed at "5000" rather than taken from a setting, and display_region is
		// "false", unlike the value BaiduSplashAd sends.
		builder.addExtra("timeout", "5000");
		builder.addExtra("displayDownloadInfo", "true");
		builder.addExtra("region_click", "false");
		builder.addExtra("display_region", "false");
		builder.addExtra("use_dialog_frame", "true");
		splashAd = new SplashAd(getActivity(), posId, builder.build(),new SplashInteractionListener() {
			@Override
			public void onAdClick() {
				onZjAdClicked();
			}
			@Override
			public void onADLoaded() {
				// This is the flag showAd checks before it will render anything.
				loaded = true;
				onZjAdLoaded();
			}
			@Override
			public void onAdFailed(String reason) {
				onZjAdError(new ZjAdError(1000, reason));
			}
			@Override
			public void onAdDismissed() {

			}
			@Override
			public void onAdPresent() {
				onZjAdShow();
			}
			@Override
			public void onLpClosed() {
			}
		});
		splashAd.load();
	}

	@Override
	public void loadAd() {
		requestAd();
	}

	@Override
	public void showAd() {
		showAd(getActivity());
	}

	@Override
	public void showAd(Activity activity) {
		// This checks that loadAd created the splash ad and that onADLoaded has fired.
		if(splashAd == null || !loaded){
			return;
		}
		// Uses a different popup layout from the feed interstitial; the splash ad renders into its
		// zj_bd_fl frame.
		adView = LayoutInflater.from(activity).inflate(R.layout.zj_bd_feed_native_verity_ad1, null);
		TextView titleView = adView.findViewById(R.id.zj_native_title);
		TextView textView = adView.findViewById(R.id.zj_native_text);
		ImageButton imgButtonClose = adView.findViewById(R.id.zj_button_close);
		final FrameLayout zj_bd_fl = adView.findViewById(R.id.zj_bd_fl);
		imgButtonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancelling the dialog, clearing the field and reporting closure follow the same
				// order as in the feed interstitial.
				dialog.cancel();
				dialog = null;
				onZjAdClosed();
			}
		});

		// The ad is handed its frame before the dialog is created, and the dialog then shows the
		// inflated view that contains that frame.
		splashAd.show(zj_bd_fl);

		dialog = new PopupDialog(activity, adView);
		dialog.show();
	}

	@Override
	public void showAsPopup() {
		showAd();
	}
}
