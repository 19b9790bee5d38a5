/*
 * Requests one rewarded-video ad from the server and shows it when asked. The setters fill the
 * reward parameters, and loadAd sends them through the base class's request. The base then calls
 * back either loadAdDataComplete, which builds a render from the first item and notifies the
 * listener, or loadAdDataError. showAD hands an activity to that render and records whether
 * showing worked.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.ZjDspAdTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class ZjDspRewardVideoAd extends ZjDspAd {
    ZjDspRewardVideoAdListener adListener;
    ZjDspRewardVideoAdRender adRender;

    boolean hasShow;
    protected boolean volumeOn;

    /**
     * These defaults are sent when the caller sets nothing; rewardAmount goes out as a decimal
     * string, so 1 becomes "1".
     */
    protected String userId = "defaultDspUserId";
    protected String rewardName = "默认奖励";
    protected int rewardAmount = 1;
    protected String extra = "";

    public ZjDspRewardVideoAd(Activity act, ZjDspRewardVideoAdListener adListener, String loadKey, String viewId) {
        super(act, loadKey, viewId);
        adType = ZjDspAdTypes.RewardVideo;
        this.adListener = adListener;
    }

    public boolean hasShown() {
        return hasShow;
    }

    public void loadAd() {
        HashMap<String, String> adInfo = new HashMap();
        adInfo.put("user_id", userId);
        // The name and extra are URL-encoded before sending. If encode throws, for example on a
        // null value, the catch leaves out any key not yet put, and loading still goes on.
        try {
            adInfo.put("reward_name", URLEncoder.encode(rewardName, "utf-8"));
            adInfo.put("extra", URLEncoder.encode(extra, "utf-8"));
        } catch (Exception ex) {
        }
        adInfo.put("reward_amount", "" + rewardAmount);
        loadAdDataFromServer(adInfo);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> items) {

        // The base class calls this only with a non-empty list, so index 0 exists; a later load
        // replaces the previous render.
        adRender = new ZjDspRewardVideoAdRender(items.get(0), reference, adListener);
        adRender.render(getActivity());

        // Reset so that hasShown reports false for the newly loaded ad until showAD succeeds.
        hasShow = false;
        if (adListener != null) {
            adListener.onRewardVideoAdVideoCached();
            adListener.onRewardVideoAdLoaded(tradeId);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        // Load failures reach the listener through onRewardVideoAdShowError, not
        // onRewardVideoAdError.
        if(adListener!=null){
            adListener.onRewardVideoAdShowError(error);
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void showAD() {
        showAD(getActivity());
    }

    public void showAD(Activity activity) {
        // Before a load completes, adRender is null, so the call does nothing and leaves hasShow
        // unchanged.
        if (adRender != null) {
            hasShow = adRender.showAd(activity);
        }
    }
}
