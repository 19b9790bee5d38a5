/*
 * Picks the click-handler class that matches the ad's action type string.
 */
package com.zj.zjdsp.adCore.assist;

import com.zj.zjdsp.adCore.assist.adApp.ZjDspAdAppHandler;
import com.zj.zjdsp.adCore.assist.adH5.ZjDspAdH5Handler;
import com.zj.zjdsp.adCore.assist.adMini.ZjDspAdWeChatMiniHandler;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

public class ZjDspAdHandlerManager {
    /**
     * Matches App, H5 and Wechat_mini exactly and case-sensitively; any other type returns null,
     * so callers must check the result.
     */
    public static ZjDspAdHandler createHandel(ZjDspAdItemData itemData) {
        if("App".equals(itemData.adAction.type)){
            return new ZjDspAdAppHandler(itemData);
        }else if("H5".equals(itemData.adAction.type)){
            return new ZjDspAdH5Handler(itemData);
        }else if("Wechat_mini".equals(itemData.adAction.type)){
            return new ZjDspAdWeChatMiniHandler(itemData);
        }
        return null;
    }
}
