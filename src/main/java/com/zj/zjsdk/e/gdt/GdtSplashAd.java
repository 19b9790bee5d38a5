/*
 * Adapts the ad SDK's splash ad to SplashAdBase. The SDK object is built in the constructor with
 * this object as its listener and the timeout multiplied by 1000, so 5 becomes 5000. A caller
 * either calls fetchAdOnly and later showAd, or calls fetchAndShowIn, and both show paths reset
 * tickFinished. The class also checks three runtime permissions and requests the missing ones
 * under code 1024, which hasAllPermissionsGranted matches later. tickFinished links the countdown
 * and dismissal callbacks, so that once the countdown is over the dismissed event is not sent
 * again.
 */
package com.zj.zjsdk.e.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.SplashAdBase;

import java.util.ArrayList;
import java.util.List;

// 广点通开屏广告
public class GdtSplashAd extends SplashAdBase implements SplashADListener {
    private SplashAD splashAd;
    ViewGroup splashContainer;
    /**
     * Set when the countdown drops below one second, and cleared when a show starts.
     */
    boolean tickFinished = false;

    public GdtSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int timeout) {
        super(activity, adListener, posId, timeout);
        splashAd = new SplashAD(activity, posId, this, timeout * 1000);
    }

    /**
     * An empty result array, from a cancelled request, counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        // A single denied entry fails the whole set, so {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkAndRequestPermission() {
        // Each of the three permissions that is not granted is collected. If none is missing, the
        // method returns true without asking; otherwise it launches the system request and returns
        // false, so the caller waits for the result.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //所有权限均已授予
        if (lackedPermission.size() == 0) {
            return true;
        }
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        // The same code is checked in hasAllPermissionsGranted, so the two values must change
        // together.
        getActivity().requestPermissions(requestPermissions, 1024);
        return false;
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        splashAd.fetchAdOnly();
    }

    @Override
    public void fetchAndShowIn(ViewGroup adContainer) {
        super.fetchAndShowIn(adContainer);
        // Reset so this show's countdown can fire the tick-over event and block the dismissed
        // event afresh.
        tickFinished = false;
        splashAd.fetchAndShowIn(container);
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return requestCode == 1024 && allGranted(grantResults);
    }

    @Override
    public void onADClicked() {
        super.onZjAdClicked();
        splashAd.getExt().get("clickUrl");
    }

    @Override
    public void onADDismissed() {
        // 倒计时结束时已回调过，不再重复回调
        if (!tickFinished) {
            super.onZjAdDismissed();
        }
    }

    @Override
    public void onADExposure() {
        super.onZjAdShow();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        super.onZjAdLoaded();
        // The download confirmation listener is attached only when confirm_dialog is set, after
        // the loaded event.
        if (confirm_dialog) {
            splashAd.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADTick(long millisToFinish) {
        // Integer division makes any value under 1000 ms equal 0, so 999 fires the tick-over event
        // and 1500 (giving 1) does not. The flag limits it to one event per show.
        if (millisToFinish / 1000 == 0) {
            if (!tickFinished) {
                tickFinished = true;
                super.onZjAdTickOver();
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // SDK error code 4011 is reported as a load timeout; every other code becomes a ZjAdError
        // carrying the SDK's code and message.
        if(adError.getErrorCode() == 4011){
            super.onZjAdLoadTimeOut();
        }else{
            super.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void showAd(ViewGroup zjAdContainer) {
        super.showAd(zjAdContainer);
        // The fetch-then-show path needs the same reset as fetchAndShowIn.
        tickFinished = false;
        splashAd.showAd(zjAdContainer);
    }
}
