/*
 * Static helpers that connect the host app to the SDK's game screen. registerReceiver creates a
 * MsgBridge for the ZJSDK_Message action and unregisterReceiver removes it. The start methods pack
 * a ZjUser and URL into extras and launch ZjGameActivity. The returned bridge must be kept and
 * passed back to unregisterReceiver, since it is the only handle to the registration.
 */
package com.zj.zjsdk.core.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.zj.zjsdk.ZjGameActivity;
import com.zj.zjsdk.ZjUser;

public class BridgeManager {

    public static MsgBridge registerReceiver(Context context, MsgBridge.MsgBridgeListener listener) {
        MsgBridge bridge = new MsgBridge(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZJSDK_Message");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from the app itself; this
        // three-argument overload exists from API 26.
        context.registerReceiver(bridge, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        return bridge;
    }

    public static void unregisterReceiver(Context context, MsgBridge bridge) {
        if (context != null && bridge != null) {
            try {
                // Unregistering a bridge twice, or one never registered, throws
                // IllegalArgumentException, which is printed and not rethrown.
                context.unregisterReceiver(bridge);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void startGame(Context context, ZjUser zjuser, String url) {
        // Passes a null ad id, which startGameActivity turns into "", and an empty app id.
        startGameActivity(context, zjuser, url, null, "");
    }


    /**
     * zjUser must not be null since its fields are read directly. ptype is sent as a string, for
     * example 3 becomes "3", while userIntegral stays an int.
     */
    public static void startGameActivity(Context context,
                                         ZjUser zjUser,
                                         String url,
                                         String adId,
                                         String appId) {
        Intent intent = new Intent(
                context,
                ZjGameActivity.class);

        intent.addCategory("zjSdk__GameCategory");
        Bundle bundle = new Bundle();
        bundle.putString("uId", zjUser.userID);
        bundle.putString("uName", zjUser.userName);
        bundle.putString("uAvatar", zjUser.userAvatar);
        bundle.putInt("uIntegral", zjUser.userIntegral);
        bundle.putString("ext", zjUser.ext);
        bundle.putString("deviceid", zjUser.deviceid);
        bundle.putString("ptype", zjUser.ptype + "");
        bundle.putString("url", url);
        if (adId == null) adId = "";
        bundle.putString("adId", adId);
        bundle.putString("appId", appId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
