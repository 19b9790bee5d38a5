/*
 * AdLoader wraps one ZjRewardVideoAd for a slot. Its constructor sets the user id, taking it from
 * the page's JSON when none is given, and sets an extra JSON with taskId and tkey when tkey is
 * present. load and show pass straight through to the ad. Every ad callback is answered to the
 * page, and the loaded, click, reward and trade id events are also broadcast within the app's own
 * package.
 */
package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import org.json.JSONObject;

/**
 * The reward video a game page asks for: loads and shows it for the page's user, answers the page through
 * its AdEventListener and tells the app through the "ZJSDK_Message" broadcast that MsgBridge reads.
 */
public class AdBridge {

    /**
     * Receives an event name and a code string, which is empty when the event has no code.
     */
    public interface AdEventListener {
        void eventCallBack(String event, String code);
    }

    public static class AdLoader implements ZjRewardVideoAdListener {
        private final Activity activity;
        private final String posId;
        private final AdEventListener listener;
        private final ZjRewardVideoAd rewardVideoAd;

        /** posId: the reward slot; mas: the page's user, as JSON. */
        public AdLoader(Activity activity, String posId, String mas, AdEventListener listener) {
            // With no explicit user id, task or tkey, the user id can only come from mas.
            this(activity, posId, mas, null, 0, null, listener);
        }

        public AdLoader(Activity activity, String posId, String mas, String userId, int taskId, String tkey, AdEventListener listener) {
            this.activity = activity;
            this.posId = posId;
            this.listener = listener;
            rewardVideoAd = new ZjRewardVideoAd(activity, posId, this);
            if (userId == null) {
                try {
                    // For {"userID":"u1"} the id is u1. A missing key or invalid JSON leaves it
                    // null, and then no user id is set.
                    userId = new JSONObject(mas).optString("userID", null);
                } catch (Exception ignored) {
                }
            }
            if (userId != null) {
                rewardVideoAd.setUserId(userId);
            }
            // With tkey "k" and taskId 3 the extra is {"taskId":3,"tkey":"k"}; without tkey no
            // extra is set and taskId is not used.
            if (tkey != null) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("taskId", taskId);
                    extra.put("tkey", tkey);
                } catch (Exception ignored) {
                }
                rewardVideoAd.setExtra(extra.toString());
            }
        }

        public void load() {
            rewardVideoAd.loadAd();
        }

        public void show() {
            rewardVideoAd.showAD(activity);
        }

        /**
         * With a null listener the page gets no answers, but broadcasts still go out.
         */
        private void answer(String event, String code) {
            if (listener != null) {
                listener.eventCallBack(event, code);
            }
        }

        private void broadcast(String event, String adId) {
            Intent intent = new Intent("ZJSDK_Message");
            // Limited to the host app's package, so only that app's receivers get it.
            intent.setPackage(activity.getPackageName());
            intent.putExtra("event", event);
            intent.putExtra("adId", adId);
            activity.sendBroadcast(intent);
        }

        @Override
        public void onZjAdLoaded(String id) {
            answer("onZjAdLoaded", id);
            // Broadcast names carry a "1" suffix and the slot id, whereas the page answer carries
            // the id from the SDK.
            broadcast("onZjAdLoaded1", posId);
        }

        @Override
        public void onZjAdVideoCached() {
            answer("onZjAdVideoCached", "");
        }

        @Override
        public void onZjAdShow() {
            answer("onZjAdShow", "");
        }

        @Override
        public void onZjAdExpose() {
            answer("onZjAdExpose", "");
        }

        @Override
        public void onZjAdShowError(ZjAdError error) {
            answer("onZjAdShowError", String.valueOf(error.getErrorCode()));
        }

        @Override
        public void onZjAdClick() {
            answer("onZjAdClick", "");
            broadcast("onZjAdClick1", posId);
        }

        @Override
        public void onZjAdVideoComplete() {
            answer("onZjAdVideoComplete", "");
        }

        @Override
        public void onZjAdReward(String id) {
            answer("onZjAdReward", id);
            broadcast("onZjAdReward1", posId);
        }

        @Override
        public void onZjAdTradeId(String tradeId, String extra, boolean isNeedSecondVerity) {
            answer("onZjAdTradeId", tradeId);
            // Here the adId extra holds the trade id, and the event name has no suffix.
            broadcast("onZjAdTradeId", tradeId);
        }

        @Override
        public void onZjAdClose() {
            answer("onZjAdClose", "");
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            // Errors reach the page only as their numeric code.
            answer("onZjAdError", String.valueOf(error.getErrorCode()));
        }
    }
}
