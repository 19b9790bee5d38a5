/*
 * Acts as the listener for reward confirmation and trade report tasks and turns the server reply
 * into a trans_id for the caller's TradeIdCallback. confirmReward and confirmTrade store the
 * callback and start a task with this handler as listener. The reply then goes through
 * parseTransId to notifyCallback.
 */
package com.zj.zjsdk.report;

import org.json.JSONObject;

import com.zj.zjsdk.http.ConfigRequestTask;
import com.zj.zjsdk.http.InitRequest;
import com.zj.zjsdk.http.TradeRequest;

/**
 * 获取tradeid
 */
public class TradeIdHandler implements ConfigRequestTask.ConfigCallback, InitRequest.InitCallback, TradeRequest.TradeCallback {


    private TradeIdCallback callback;
    public String transId = "";



    @Override
    public void onConfigResult(JSONObject content, String msg) {
        String res = "";
        if(content!=null){
            res = content.toString();
        }
        // A null reply becomes an empty string, which fails to parse and so reaches the callback
        // as an empty id.
        parseTransId(res);
    }

    /**
     * 获取tradeid 回调
     */
    public interface TradeIdCallback {
        /**
         * tradeid 返回
         */
        void onTransId(String transId);
    }


    public void confirmReward(AdTradeInfo tradeId,TradeIdCallback callback){
        // Each call replaces the stored callback, so with overlapping requests the latest callback
        // receives every result.
        this.callback = callback;
        RewardConfirmTask task = new RewardConfirmTask(this);
        task.sendConfirm(tradeId);
    }


    public void parseTransId(String tranId){
        try {
            JSONObject jobj = new JSONObject(tranId);
            // transId keeps its last successful value when a later parse fails.
            transId = jobj.getString("trans_id");
            notifyCallback(transId);
        } catch (Exception e) {
            notifyCallback("");//解析失败时回调空值
        }
    }

    public boolean confirmTrade(AdLog log, TradeIdCallback callback) {
        this.callback = callback;
        TradeReportTask task = new TradeReportTask(this);
        task.reportTrade(log);
        // Always returns true; the result arrives later through the callback.
        return true;
    }

    public void notifyCallback(String tranId) {
        if(callback!=null){
            callback.onTransId(tranId);
        }
    }
}
