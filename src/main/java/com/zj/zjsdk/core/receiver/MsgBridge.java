/*
 * Routes ZJSDK_Message broadcasts to a MsgBridgeListener according to the "event" string extra. It
 * takes the user id from "uid" plus an event-specific int or string extra. Events are matched by
 * exact string, so unknown names are dropped, and with a null listener every event is dropped
 * after parsing.
 */
package com.zj.zjsdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgBridge extends BroadcastReceiver {

    public MsgBridge(MsgBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback maps to one event name in onReceive, and some names differ from the method;
     * for example onZjAdLoaded is fired by "onZjAdLoaded1".
     */
    public interface MsgBridgeListener {
        void onZjAdReward(String uID, int rewardIntegral);

        void onZjAdReward1(String adId);

        void onZjAdLoaded(String adId);

        void onZjAdTradeId(String tradeId);

        void onZjAdClick();

        void onIntegralNotEnough(String uID, int needIntegral);

        void onIntegralExpend(String uID, int needIntegral);

        void onGameExit(String uID);

        void onFinishTasks(String uID, int reward);

        void onZjUserBehavior(String json);
    }

    private MsgBridgeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        String message = "onZjAdaction=" + str;

        // Only this action is handled, matching the filter BridgeManager registers.
        if (str.equals("ZJSDK_Message")) {
            String event = intent.getStringExtra("event");
            // uid is read for every event, but only the user-related callbacks receive it.
            String uId = intent.getStringExtra("uid");
            if (event.equals("integralNotEnough")) {
                // Int extras default to 0 when absent, so a missing needIntegral is reported as 0.
                int needIntegral = intent.getIntExtra("needIntegral", 0);
                if (listener != null) listener.onIntegralNotEnough(uId, needIntegral);
            } else if (event.equals("integralExpend")) {
                // The amount comes from "expendIntegral" but is passed in the needIntegral
                // argument.
                int needIntegral = intent.getIntExtra("expendIntegral", 0);
                if (listener != null) listener.onIntegralExpend(uId, needIntegral);
            } else if (event.equals("finishTasks")) {
                // The reward amount is stored under the same key as the event name, finishTasks.
                int reward = intent.getIntExtra("finishTasks", 0);
                if (listener != null) listener.onFinishTasks(uId, reward);
            } else if (event.equals("gameExit")) {
                if (listener != null) listener.onGameExit(uId);
            } else if (event.equals("onZjAdReward")) {
                int rewardIntegral = intent.getIntExtra("rewardIntegral", 0);
                if (listener != null) listener.onZjAdReward(uId, rewardIntegral);
            } else if (event.equals("onZjAdReward1")) {
                String adId = intent.getStringExtra("adId");
                if (listener != null) listener.onZjAdReward1(adId);
            } else if (event.equals("onZjAdLoaded1")) {
                String adId = intent.getStringExtra("adId");
                if (listener != null) listener.onZjAdLoaded(adId);
            } else if (event.equals("onZjAdTradeId")) {
                // The trade id is read from the adId extra, not from a key of its own.
                String tradeId = intent.getStringExtra("adId");
                if (listener != null) listener.onZjAdTradeId(tradeId);


            } else if (event.equals("onZjAdClick1")) {
                // The "onZjAdClick1" event triggers onZjAdClick, which takes no arguments.
                if (listener != null) listener.onZjAdClick();
            } else if (event.equals("onZjUserBehavior")) {
                // The behavior payload is passed on as unparsed JSON text, or null when the extra
                // is absent.
                String json = intent.getStringExtra("behavior");
                if (listener != null) listener.onZjUserBehavior(json);
            }
        }
    }
}
