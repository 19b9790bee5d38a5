/*
 * Plain holder, with no base class, for express full-video feed ad settings. Three constructors
 * record the activity, position id, listener, optional size and optional container, and set adType
 * to "ExpressFullVideoFeedAd". Loading and resuming are empty hooks, and loadAd() forwards to
 * loadAd(1).
 */
package com.zj.zjsdk.expressfeed;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;

import org.json.JSONObject;

public abstract class ExpressFullVideoFeedAdCore {
    protected Activity activity;
    protected ViewGroup viewContain;
    protected ZjAdListener baseAdListener;
    protected String posId;
    protected String adType;
    protected ZjExpressFullVideoFeedListener adListener;
    protected ZjSize viewSize;
    protected JSONObject params;

    public ExpressFullVideoFeedAdCore(Activity activity, String posId, ZjExpressFullVideoFeedListener adListener) {
        // Delegates with a null size, and viewContain stays null.
        this(activity, posId, null, adListener);
    }

    public ExpressFullVideoFeedAdCore(Activity activity, String posId, ZjSize viewSize, ZjExpressFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.adType = "ExpressFullVideoFeedAd";
        this.adListener = adListener;
        this.viewSize = viewSize;
    }
    /**
     * The only constructor that sets viewContain; the other two leave it null.
     */
    public ExpressFullVideoFeedAdCore(Activity activity, String posId, ZjSize viewSize, ViewGroup viewContain, ZjExpressFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.adType = "ExpressFullVideoFeedAd";
        this.adListener = adListener;
        this.viewSize = viewSize;
        this.viewContain = viewContain;
    }

    public void loadAd() {
        loadAd(1);
    }

    /**
     * Empty here; a count of 1 arrives through loadAd().
     */
    public void loadAd(int adcount) {
    }
    public void onResume() {
    }
}
