/*
 * Launches a WeChat mini program when an ad is clicked, using the WeChat OpenSDK. The app id and
 * mini-program id come from the ad's click action, and the handler reports a fixed detail label as
 * its state.
 */
package com.zj.zjdsp.adCore.assist.adMini;

import android.app.Activity;
import android.os.Handler;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjdsp.adCore.assist.ZjDspAdHandler;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

public class ZjDspAdWeChatMiniHandler extends ZjDspAdHandler {
    public ZjDspAdWeChatMiniHandler(ZjDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void clickAction() {

    }

    @Override
    public void clickAction(final Activity activity) {
        // This runs on the calling thread's Looper about 500 ms later. adItemData.adAction must be
        // non-null by then, or the runnable throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new API object is created on every click with the ad's own app id. The request
                // asks for the release build of the mini program.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, adItemData.adAction.wechat_appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adItemData.adAction.wechat_mini_id;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }, 500);
    }

    @Override
    public String getState() {
        return "查看详情";
    }
}
