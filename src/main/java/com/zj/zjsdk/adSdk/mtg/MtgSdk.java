package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

/** Starts the Mintegral SDK with the platform's app id and key, and makes its reward video handlers. */
public class MtgSdk {
    private static final MtgSdk INSTANCE = new MtgSdk();

    public static MtgSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK. The extras (may be null) join the SDK's configuration; the callback hears
     * onInitResult("success") or onInitResult("fail", reason).
     */
    public void init(Context context, String appKey, String appId, boolean debug, Map<String, String> extras, final MtgInitCallback callback) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configuration = sdk.getMBConfigurationMap(appId, appKey);
        if (extras != null) {
            configuration.putAll(extras);
        }
        sdk.init(configuration, context.getApplicationContext(), new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                if (callback != null) callback.onInitResult("success");
            }

            @Override
            public void onInitFail(String error) {
                if (callback != null) callback.onInitResult("fail", error);
            }
        });
    }

    public MBRewardVideoHandler getRewardVideoHandler(Activity activity, String placementId, String unitId) {
        return new MBRewardVideoHandler(activity, placementId, unitId);
    }

    public interface MtgInitCallback {
        void onInitResult(String msg);

        void onInitResult(String msg, String error);
    }
}
