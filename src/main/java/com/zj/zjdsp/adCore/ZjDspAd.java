/*
 * Base for every ad type: it requests ad data over HTTP and routes the answer to subclass hooks. A
 * subclass calls loadAdDataFromServer. The reply comes back through the NetRequest listener
 * methods onSuccess or onFailure, which turn it into either loadAdDataComplete with a non-empty
 * item list or loadAdDataError. The activity is held only weakly, so getActivity can return null
 * once the activity is gone.
 */
package com.zj.zjdsp.adCore;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.assist.ZjDspAdErrorTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.model.ZjDspAdItemFactory;
import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjdsp.net.task.NetRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zj.xuitls.ex.HttpException;

public abstract class ZjDspAd implements NetRequest.NetRequestListener {
    private long loadADTime;
    protected WeakReference<Activity> reference;
    public String placeId;
    public String zjPlaceId = "zjPlaceId";
    public String adType = "DspAd";
    public String tradeId;

    /**
     * This constructor leaves zjPlaceId at its default value.
     */
    protected ZjDspAd(Activity activity, String viewId) {
        reference = new WeakReference<Activity>(activity);
        placeId = viewId;
    }

    protected Activity getActivity() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    protected abstract void loadAdDataComplete(List<ZjDspAdItemData> items);

    protected abstract void loadAdDataError(ZjDspAdError error);

    /**
     * A null zjPlaceId keeps the default instead of overwriting it.
     */
    protected ZjDspAd(Activity activity, String zjPlaceId, String viewId) {
        reference = new WeakReference<Activity>(activity);
        placeId = viewId;
        if (zjPlaceId != null) {
            this.zjPlaceId = zjPlaceId;
        }
    }

    protected void loadAdDataFromServer(Map... otherParams) {
        String initMessage = "DspInit.loadAdDataFromServer.init=" + DspInit.getSingleton().hasInit;
        // Without SDK init no request is made, and loadAdDataError runs at once on the caller's
        // thread.
        if (DspInit.getSingleton().hasInit) {
            HashMap<String, String> params = new HashMap();
            params.put("zjad_id", zjPlaceId);
            params.put("ad_id", placeId);
            params.put("ad_type", adType);

            params.put("app_id_zj", SdkConfig.zjAppId);
            // Only the first extra map is used. It is merged after the fixed keys, so it can
            // replace them; for example, a map holding ad_type overrides adType.
            if (otherParams.length > 0) {
                params.putAll(otherParams[0]);
            }
            // The token is put last, so when the configured token is non-empty it overwrites any
            // token key the caller supplied.
            if (!TextUtils.isEmpty(SdkConfig.token)) {
                params.put("token", SdkConfig.token);
            }
            loadADTime = System.currentTimeMillis();
            NetRequest netRequest = new NetRequest(this);
            // The base URL comes from the zjsdk.server system property when that is set, and
            // NetRequest is given a retry count of 2.
            netRequest.setRetryCount(2).get(System.getProperty("zjsdk.server", "https://dsp.adplatform.example") + "/api/android/v2/adload", params);
        } else {
            loadAdDataError(ZjDspAdErrorTypes.Error_SDK_UN_INIT);
        }
    }

    @Override
    public void onFailure(HttpException ex, String strMsg) {
        loadAdDataError(ZjDspAdErrorTypes.Error_SDK_NET);
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, String strMsg) {
        // Any code other than 200 becomes an error carrying the server's own code and message; a
        // 200 with a null or empty item list becomes Error_SDK_NO_DATA.
        if (code == 200) {
            List<ZjDspAdItemData> items = ZjDspAdItemFactory.loadItems(this, data, placeId, adType);
            if (items != null && items.size() > 0) {
                loadAdDataComplete(items);
            } else {
                loadAdDataError(ZjDspAdErrorTypes.Error_SDK_NO_DATA);
            }
        } else {
            ZjDspAdError error = ZjDspAdError.create(code, msg);
            loadAdDataError(error);
        }
    }

}
