/*
 * Runs a platform splash ad inside the SDK's splash base. showAd and fetchAndShowIn each build a
 * new platform splash object, whose timeout is fetchTimeOut seconds converted to milliseconds, and
 * start loading it. onAdReady then reports loaded and shows the ad at once in the base's
 * container. The permission helpers check and request three runtime permissions under request code
 * 1024, which hasAllPermissionsGranted then matches.
 */
package com.zj.zjsdk.oneway;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.SplashAdBase;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWaySplashAd extends SplashAdBase implements OWSplashAdListener {

    private OWSplashAd splashAd;
    boolean adRequested = false;

    public OneWaySplashAd(Activity activity, ZjSplashAdListener splashAdListener, String posId,int fetchDelay){
        super(activity,splashAdListener,posId,fetchDelay);
    }
    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        adRequested = false;
        // The timeout is given in milliseconds, e.g. fetchTimeOut 5 becomes 5000. A fresh platform
        // object is made on each call.
        splashAd = new OWSplashAd(getActivity(),posId,this,fetchTimeOut*1000);
        splashAd.loadSplashAd();
    }
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            // Any single denial makes the result false.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // An empty array counts as not granted; Android can deliver one when the permission
        // request is interrupted.
        return grantResults.length > 0;
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // The request code must match the 1024 used in checkAndRequestPermission.
        return (requestCode == 1024) && allGranted(grantResults);
    }
    /**
     * Activity.checkSelfPermission and requestPermissions exist only from API 23.
     */
    @TargetApi(23)
    @Override
    public boolean checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Returns true only when none of the three permissions is missing. Otherwise the request
        // runs asynchronously, false is returned, and the outcome arrives later through the
        // activity's permission-result callback with code 1024.
        if (lackedPermission.size() == 0) {
            return true;
        }
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        getActivity().requestPermissions(requestPermissions, 1024);
        return false;
    }

    @Override
    public void fetchAdOnly() {
        // Only delegates to the base; no platform load starts here.
        super.fetchAdOnly();

    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        splashAd = new OWSplashAd(getActivity(),posId,this,fetchTimeOut*1000);
        splashAd.loadSplashAd();
    }

    @Override
    public void onAdClick() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdError(OnewaySdkError error, String message) {
        super.onZjAdError(new ZjAdError(77777,error+": "+message));
    }

    @Override
    public void onAdFinish() {
        // The platform's finish is reported as the countdown ending.
        super.onZjAdTickOver();
    }

    @Override
    public void onAdReady() {
        super.onZjAdLoaded();
        // Showing straight away uses the container the base stored from showAd or fetchAndShowIn.
        splashAd.showSplashAd(this.container);
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }
}
