/*
 * Single shared object that relays game events to the host's ZjH5ContentListener. It registers a
 * MsgBridge receiver on the current Context and stores the user given to playGame. It forwards
 * each bridge callback to the listener, substituting that stored user where the listener expects
 * one. onResume and onPause bracket the registration, and events arriving while no listener is set
 * are dropped.
 */
package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjsdk.core.receiver.BridgeManager;
import com.zj.zjsdk.core.receiver.MsgBridge;
import com.zj.zjsdk.core.receiver.MsgBridge.MsgBridgeListener;

public class ZjSdkManager implements MsgBridgeListener {

	private final static String TAG = "ZjSdkManager";

	private static ZjSdkManager instance;

	public String appID;

	private Context context;

	private MsgBridge msgBridge;
	private ZjH5ContentListener sdkListener;
	private ZjUser user;

	private ZjSdkManager() { }// 禁止new调用

	// 获取SDK单例对象
	public static ZjSdkManager instance() {
		if (instance == null) instance = new ZjSdkManager();

		return instance;
	}


	/**
	 * Registers the listener and the bridge before starting the game activity, so events from the
	 * game have a receiver. Both the per-call appId and the manager's appID field are passed on.
	 */
	public void playGame(Context context, ZjH5ContentListener listener, ZjUser user, String appId, String adId) {
		this.onResume(context, listener);

		this.user = user;

		BridgeManager.startGameActivity(context, user, appId, adId, appID);
	}


	/*************************** 广播以及卸载广播 ***************************/
	private void registerBridge(Context context) {
		this.msgBridge = BridgeManager.registerReceiver(context, this);
	}

	private void unregisterBridge(Context context) {
		BridgeManager.unregisterReceiver(context, msgBridge);
		this.msgBridge = null;
	}

	/**
	 * Always swaps in the new listener. With the same Context and an existing bridge, nothing more
	 * happens. With a new Context, the old registration (if any) is removed first, then a bridge
	 * is registered. For example, onResume(A), onResume(A), onResume(B) registers on A once, then
	 * unregisters from A and registers on B.
	 */
	public void onResume(Context context, ZjH5ContentListener listener) {
		this.sdkListener = listener;

		if (this.context == context) {
			if (this.msgBridge != null) return;
		} else {
			if (this.context != null && this.msgBridge != null) this.unregisterBridge(this.context);
			this.context = context;
		}

		this.registerBridge(context);
	}

	/**
	 * Unregisters using the stored Context, then clears it and the listener, so later events hit
	 * the null checks and are dropped.
	 */
	public void onPause(Context context) {		// 当前Activity页面onPause生命周期
		this.unregisterBridge(this.context);
		this.context = null;
		this.sdkListener = null;
	}

	/*************************** 消息桥梁信息回调接口 MsgBridgeListener ***************************/
	@Override
	public void onZjAdReward1(String code) {
		// Forwards the reward code to the String overload of onZjAdReward.
		if (this.sdkListener == null) return;

		this.sdkListener.onZjAdReward(code);
	}


	/**
	 * The event string is dropped; the listener gets the user stored by playGame, which is null if
	 * playGame was never called.
	 */
	@Override
	public void onFinishTasks(String event, int integral) {
		if (this.sdkListener == null) return;
		this.sdkListener.onFinishTasks(this.user, integral);
	}

	@Override
	public void onIntegralNotEnough(String event, int integral) {
		if (this.sdkListener == null) return;
		this.sdkListener.onIntegralNotEnough(this.user, integral);
	}

	@Override
	public void onIntegralExpend(String event, int integral) {
		if (this.sdkListener == null) return;
		this.sdkListener.onIntegralExpend(this.user, integral);
	}

	@Override
	public void onGameExit(String event) {
		if (this.sdkListener == null) return;
		this.sdkListener.onGameExit(this.user);
	}

	@Override
	public void onZjAdClick() {
		if (this.sdkListener == null) return;
		this.sdkListener.onZjAdClick();
	}

	@Override
	public void onZjAdLoaded(String code) {
		if (this.sdkListener == null) return;
		this.sdkListener.onZjAdLoaded(code);
	}
	
	@Override
	public void onZjAdReward(String event, int integral) {
		if (this.sdkListener == null) return;
		this.sdkListener.onZjAdReward(this.user, integral);
	}

	/**
	 * The event string is passed through unchanged as the trade ID.
	 */
	@Override
	public void onZjAdTradeId(String event) {
		if (this.sdkListener == null) return;
		this.sdkListener.onZjAdTradeId(event);
	}

	@Override
	public void onZjUserBehavior(String event) {
		if (this.sdkListener == null) return;
		this.sdkListener.onZjUserBehavior(event);
	}
}
