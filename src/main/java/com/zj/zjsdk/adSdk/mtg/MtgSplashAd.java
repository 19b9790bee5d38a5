/*
 * Shows a splash ad from the MBridge SDK through SplashAdBase. The constructor stores unitId and
 * builds the handler, using the base class's fetchTimeOut as load timeout and registering this
 * object for both load and show events. Callers either preload with fetchAdOnly and later call
 * showAd, which shows a ready ad or falls back to loadAndShow, or call fetchAndShowIn to do both
 * at once. The finished flag is reset before each show. Once onAdTick reports the countdown's
 * final second, onZjAdTickOver fires and a later onDismiss no longer reports onZjAdDismissed. The
 * permission helpers pair a request with its results through request code 1024.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.ad.base.SplashAdBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MtgSplashAd extends SplashAdBase implements MBSplashLoadListener, MBSplashShowListener, JsonCallback {

    private MBSplashHandler splashHandler;
    View splashView;
    boolean finished = false;
    String unitId = "";

    @Override
    public void onResult(JSONObject object) {
        if (object != null) {
            try {
                unitId = object.getString("unitID");
            } catch (Exception e) {
            }
        }
    }


    private void initHandler() {
        splashHandler = new MBSplashHandler(getActivity(), posId, unitId, true, 5);
        // The timeout comes from the fetchTimeOut given to the constructor and held by the base
        // class.
        splashHandler.setLoadTimeOut(fetchTimeOut);
        splashHandler.setSplashLoadListener(this);
        splashHandler.setSplashShowListener(this);
    }

    public MtgSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, String unitId, int fetchTimeOut) {
        super(activity, adListener, posId, fetchTimeOut);
        this.unitId = unitId;
        // The handler takes unitId at creation, so it is built only after the field is assigned.
        initHandler();
    }

    /**
     * An empty grantResults array, from a cancelled request, counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // Example: {GRANTED, GRANTED} gives true, {GRANTED, DENIED} returns false at the second
        // entry, and {} skips the loop and gives false because its length is 0.
        return grantResults.length > 0;
    }

    @TargetApi(23)
    @Override
    public boolean checkAndRequestPermission() {
        // 缺少权限时请求权限
        List<String> lackedPermission = new ArrayList<String>();
        if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
            // 权限已经齐全
            return true;
        }

        String[] requestArray = new String[lackedPermission.size()];
        lackedPermission.toArray(requestArray);
        // The code 1024 must match the one checked in hasAllPermissionsGranted.
        getActivity().requestPermissions(requestArray, 1024);
        return false;
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Results for any other request code count as not granted.
        if (requestCode == 1024) {
            boolean allGranted = allGranted(grantResults);
            return allGranted;
        }
        return false;
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        // preLoad only fetches; showAd later checks isReady to use the preloaded ad.
        splashHandler.preLoad();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        // Resetting finished lets this show report tick-over or dismissal again.
        finished = false;
        splashHandler.loadAndShow(container);
    }

    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        finished = false;
        // If the preload has not completed, this falls back to loadAndShow so the call still shows
        // an ad.
        if (splashHandler.isReady()) {
            splashHandler.show(container);
        } else {
            splashHandler.loadAndShow(container);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        super.onZjAdClicked();

    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {
        // The integer division is 0 only for values from -999 to 999: 999 gives 0 and fires
        // tick-over once, while 1500 gives 1 and does nothing.
        if (l / 1000 == 0 && !finished) {
            finished = true;
            super.onZjAdTickOver();
        }
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        // Skipped when onZjAdTickOver was already reported for this show.
        if (!finished) {
            super.onZjAdDismissed();
        }

    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        super.onZjAdLoaded();


    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
        // Load failures pass on the handler's own code i, while show failures below use the fixed
        // code 1000.
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        //显示成功回调
        super.onZjAdShow();
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String s) {
        //显示失败
        super.onZjAdError(new ZjAdError(1000, s));
    }
}
