/*
 * Singleton that starts the SDK. init stores the context and app id, asks ZjSdkConfig to load
 * configuration with this object as listener, and at once tries the platforms the config already
 * holds. Success on that pass is broadcast right away; otherwise the result waits for
 * onPlatformsLoaded, which initializes the delivered array and broadcasts either outcome.
 */
package com.zj.zjsdk.core.init;

import android.content.Context;
import android.content.Intent;

import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONArray;

public class SdkInitializer implements ZjSdkConfig.Listener {
    Context context;

    private static SdkInitializer instance;
    public boolean initialized;

    public String appId;

    ZjSdkConfig sdkConfig;
    PlatformLoader platformLoader;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    @Override
    public void onPlatformsLoaded(JSONArray platforms) {
        // Overwrites the flag set by init; the context must already have been stored by init
        // before the config calls back.
        initialized = platformLoader.initPlatforms(platforms, context);
        sendInitResult(initialized);
    }

    void sendInitResult(boolean isSuccessed) {
        // The static hasInit is set before the broadcast, so a receiver that reads
        // ZjSdkConfig.hasInit sees the new value.
        ZjSdkConfig.hasInit = isSuccessed;
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message_SdkInitComplete");
        intent.putExtra("Result", isSuccessed ? 1 : 0);
        context.sendBroadcast(intent);
    }

    private SdkInitializer() {
        sdkConfig = ZjSdkConfig.instance();
        platformLoader = PlatformLoader.getInstance();
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;

        sdkConfig.load(context, appId, this);
        initialized = platformLoader.initPlatforms(sdkConfig.getPlatforms(), context);
        // A false result here is not broadcast; a failure broadcast can only come from
        // onPlatformsLoaded.
        if(initialized) sendInitResult(true);
    }
}
