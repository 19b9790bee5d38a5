/*
 * Runs a Sigmob splash through SplashAdBase. fetchAdOnly and fetchAndShowIn call their base
 * versions first, then build the ad with fetchAndLoadSplash. checkAndRequestPermission asks, with
 * request code 1024, for whichever of three permissions are missing, and hasAllPermissionsGranted
 * checks the answer for that code. SDK callbacks map one to one onto the onZj* events.
 */
package com.zj.zjsdk.sigmob;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.SplashAdBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash adapter. Each fetch builds a new WindSplashAD and loads and shows it into container in
 * one step; in fetch-only mode it only loads it, and showAd shows it later.
 */
public class SigmobSplashAdapter extends SplashAdBase implements WindSplashADListener {

    private WindSplashAD splashAd;

    public SigmobSplashAdapter(Activity activity, ZjSplashAdListener zjAdListener, String posId, int fetchTimeOut) {
        super(activity, zjAdListener, posId, fetchTimeOut);
    }

    private void fetchAndLoadSplash() {
        // The request carries the position id, an empty second argument and no options.
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(posId, "", null);
        splashAdRequest.setDisableAutoHideAd(true);//禁止自动隐藏广告
        splashAdRequest.setFetchDelay(fetchTimeOut);//设置拉取超时时间
        // Each fetch creates a new WindSplashAD, replacing any earlier one.
        splashAd = new WindSplashAD(getActivity(), splashAdRequest, this);
        // isFetchAdOnly chooses between loading only and loading and showing; both entry points
        // call their super versions before this runs.
        if (isFetchAdOnly) {
            splashAd.loadAdOnly();
        } else {
            splashAd.loadAdAndShow(this.container);
        }
    }

    /**
     * checkSelfPermission and requestPermissions exist only from API 23, the level the annotation
     * names, so on older versions these calls are not available.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean checkAndRequestPermission() {
        // Collects only permissions not yet granted; if only location is missing, the request
        // array is [ACCESS_FINE_LOCATION].
        List<String> needPermissions = new ArrayList<String>();
        if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Returns true when all three are granted, and no request is made.
        if (needPermissions.size() == 0) {
            return true;
        }
        String[] array = new String[needPermissions.size()];
        needPermissions.toArray(array);
        // hasAllPermissionsGranted later matches request code 1024; false means the answer arrives
        // later through the permission result.
        getActivity().requestPermissions(array, 1024);
        return false;
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        fetchAndLoadSplash();
    }

    @Override
    public void fetchAndShowIn(ViewGroup adContainer) {
        super.fetchAndShowIn(adContainer);
        fetchAndLoadSplash();
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Results for any other request code count as not granted.
        if (requestCode == 1024) {
            boolean allGranted = isAllGranted(grantResults);
            return allGranted;
        } else {
            return false;
        }
    }

    /**
     * Returns true only if no entry is denied, so {0, 0} gives true and {0, -1} gives false.
     */
    private boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            // -1 is PackageManager.PERMISSION_DENIED. An empty grantResults array counts as not
            // granted.
            if (r == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSplashAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
        super.onZjAdError(new ZjAdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    @Override
    public void onSplashAdSuccessLoad() {
        super.onZjAdLoaded();
    }

    @Override
    public void onSplashAdSuccessPresent() {
        super.onZjAdShow();
    }

    @Override
    public void onSplashClosed() {
        super.onZjAdDismissed();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Shows the ad fetched before in viewGroup; with none fetched, fetches and shows it there.
        super.showAd(viewGroup);
        if (splashAd == null) {
            fetchAndShowIn(viewGroup);
        } else {
            splashAd.showAd(viewGroup);
        }
    }
}
