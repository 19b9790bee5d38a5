/*
 * JavaScript bridge that lets a web page load and show ads and report game events to the host app.
 * Each load call replaces adLoader with a new AdBridge.AdLoader for the current Activity, and
 * showAd later shows whichever loader was created last, on the UI thread. Ad events arrive through
 * eventCallBack and are passed to the inherited executeCallBack. Each remaining method sends a
 * broadcast with action "ZJSDK_Message", an "event" extra naming the method, and the uid.
 */
package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

// 广告的JS接口对象
public class ZjJSAdSdk  extends BaseJsBridge implements AdBridge.AdEventListener {
    private static final String LOG_TAG = "ZjJSAdSdk";
    /**
     * Holds only the most recent loader; showAd acts on that one.
     */
    private AdBridge.AdLoader adLoader; // 广告加载和展示

    public ZjJSAdSdk(){
        // Names this bridge's callback through the inherited callbackName field.
        callbackName = "zjJSAdSdkCallBack";
    }

    // 广告回调
    @Override
    public void eventCallBack(String event, String code) {
        executeCallBack(event, code);
    }

    // 加载广告
    @JavascriptInterface
    public void loadAd(String uid, String mas){
        // The inherited context must be an Activity, otherwise this cast throws
        // ClassCastException.
        adLoader = new AdBridge.AdLoader((Activity) context, uid, mas,this);
        adLoader.load();
    }
    // 展示广告
    @JavascriptInterface
    public void showAd(){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JavascriptInterface calls arrive on a WebView background thread, which is why
                // showing is posted with runOnUiThread; before any load call adLoader is null and
                // nothing happens.
                if(adLoader!=null){
                    adLoader.show();
                }
            }
        });
    }
    // 加载广告
    @JavascriptInterface
    public void loadAdWithUser(String uid, String mas, String userId, int taskId, String tkey){
        adLoader = new AdBridge.AdLoader((Activity) context, uid, mas,userId, taskId, tkey,this);
        adLoader.load();
    }
    // 加载广告
    @JavascriptInterface
    public void loadAd(String uid, String mas, String userId, int taskId, String tkey){
        // Behaves exactly like loadAdWithUser; this overload lets pages call loadAd with the extra
        // user and task arguments.
        adLoader = new AdBridge.AdLoader((Activity) context, uid, mas,userId, taskId, tkey,this);
        adLoader.load();
    }
    // 积分不足
    @JavascriptInterface
    public void integralNotEnough(String uid, int needIntegral){
        // Receivers must match the "ZJSDK_Message" action and read "event" to tell these
        // broadcasts apart.
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", uid);
        intent.putExtra("needIntegral", needIntegral);
        context.sendBroadcast(intent);
    }
    // 奖励积分
    @JavascriptInterface
    public void onZjAdReward(String uid, int sendIntegral){
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "onZjAdReward");
        intent.putExtra("uid", uid);
        // The amount travels under "rewardIntegral", not under the parameter's name.
        intent.putExtra("rewardIntegral", sendIntegral);
        context.sendBroadcast(intent);
    }
    // 行为记录
    @JavascriptInterface
    public void onZjUserBehavior(String uid, String behavior){
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "onZjUserBehavior");
        intent.putExtra("uid", uid);
        intent.putExtra("behavior", behavior);
        context.sendBroadcast(intent);
    }
    // 完成了多少个任务
    @JavascriptInterface
    public void finishTasks(String uid, int finishTasks){
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", uid);
        intent.putExtra("finishTasks", finishTasks);
        context.sendBroadcast(intent);
    }
    // 积分兑换
    @JavascriptInterface
    public void integralExpend(String uid, int expendIntegral){
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", uid);
        intent.putExtra("expendIntegral", expendIntegral);
        context.sendBroadcast(intent);
    }
    // 游戏退出
    @JavascriptInterface
    public void gameExit(String uid){
        // Carries only the uid, with no amount.
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", uid);
        context.sendBroadcast(intent);
    }
}
