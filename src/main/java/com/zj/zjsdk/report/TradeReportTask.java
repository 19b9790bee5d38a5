/*
 * Sends an AdLog as a trade report on the SDK thread pool. The request carries the SDK's config
 * parameters, the ad id, a sign from SignUtil.makeSign over the app id followed by TRADE_KEY, and
 * the record's JSON under data.
 */
package com.zj.zjsdk.report;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.http.TradeRequest;
import com.zj.zjsdk.sign.SignUtil;

import java.util.Map;

/**
 * 交易上报任务
 */
public class TradeReportTask extends TradeRequest {

    public TradeReportTask(TradeCallback callback) {
        super(callback, System.getProperty("zjsdk.server", "https://incentive.adserver.example") + "/api/sdk/incentive/trade");
    }



    public final void reportTrade(AdLog row) {
        Map params = ZjSdkConfig.instance().getParams();
        params.put("zj_adID", row.adId);
        params.put("sign", SignUtil.makeSign(ZjSdkConfig.instance().zj_appId+ZjSdkConfig.TRADE_KEY));
        try {
            // toJson returns null when serialization fails, so data can be null.
            params.put("data", row.toJson());
            executeOnExecutor(ZjSdk.getThreadPoolExecutor(),params);
        } catch (Exception e) {
        }
    }
}
