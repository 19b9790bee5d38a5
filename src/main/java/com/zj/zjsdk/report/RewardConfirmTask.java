/*
 * Sends a reward confirmation for an AdTradeInfo. sendConfirm puts the ad id, user id, app id,
 * trade id and reward details into a map. It signs them with SignUtil.makeSign over the trade id
 * followed by ZjSdkConfig.TRADE_KEY, then runs the request on the SDK thread pool. The
 * ConfigCallback given to the constructor is passed to the base request.
 */
package com.zj.zjsdk.report;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.http.ConfigRequestTask;
import com.zj.zjsdk.sign.SignUtil;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 激励确认上报任务
 */
public class RewardConfirmTask extends ConfigRequestTask {

    public RewardConfirmTask(ConfigCallback callback) {
        // The zjsdk.server system property overrides the default server base, and the incentive
        // path is appended.
        super(callback, System.getProperty("zjsdk.server", "https://incentive.adserver.example") + "/api/sdk/incentive");
    }

    /**
     * Returns 64 lowercase hex characters, or the empty string if hashing or encoding fails.
     */
    public static String sha256Hex(String signstr) {
        String res = "";
        try {
            String algorithm = "SHA-256";
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(signstr.getBytes("UTF-8"));
            res = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    @SuppressLint("NewApi")
    public static String buildSignString(Map<String, String> map, boolean needEncoded, boolean lowerKey) {
        try {
            List entrys = new ArrayList(map.entrySet());
            Collections.sort(entrys, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                    return ((String)entry1.getKey()).toString().compareTo((String)entry2.getKey());
                }
            });
            StringBuilder newStr = new StringBuilder();
            Iterator iterator = entrys.iterator();
            while(true) {
                Map.Entry entry;
                do {
                    if(!iterator.hasNext()) {
                        String res = newStr.toString();
                        if(!res.isEmpty()) {
                            res = res.substring(0, res.length() - 1);
                        }
                        return res;
                    }
                    entry = (Map.Entry)iterator.next();
                } while(TextUtils.isEmpty((CharSequence)entry.getKey()));
                String pair = "";
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if(needEncoded){
                    // A null value makes URLEncoder.encode throw, and the catch below turns that
                    // into a null result.
                    value = URLEncoder.encode(value, "utf-8");
                }
                pair = lowerKey?(key.toLowerCase()+"="+value):(key+"="+value);
                newStr.append(pair);
                newStr.append("&");
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Pads single-digit bytes with a leading zero: byte 5 gives "05".
            String hex = Integer.toHexString(255 & bytes[i]);
            if (hex.length() == 1) {
                sb.append("0");
            }

            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * 上报激励确认：reward_amount、reward_name、extrainfo 等奖励信息并附带签名
     */
    public final void sendConfirm(AdTradeInfo info) {
        Map params = new HashMap();
        params.put("zj_adID", info.adId);
        params.put("user_id", info.userId2);
        params.put("appId",ZjSdkConfig.instance().zj_appId);
        params.put("trade_id",info.tradeId);
        // Concatenating with "" turns the numeric amount into its decimal text.
        params.put("reward_amount",""+info.rewardAmount);
        params.put("reward_name",info.rewardName);
        params.put("extrainfo",info.extra);
        String formatstr = "AdTradeConfirmTask.formatmap="+buildSignString(params,true,false);
        // Only the trade id and TRADE_KEY enter the signature, so the reward amount, name and
        // extra info are not covered by it.
        String sign = SignUtil.makeSign(info.tradeId+ZjSdkConfig.TRADE_KEY);
        String log = "AdTradeConfirmTask.sign="+sign;
        params.put("sign",sign);
        try {
            // Exceptions from starting the request are swallowed, so this method gives the caller
            // no sign of failure.
            executeOnExecutor(ZjSdk.getThreadPoolExecutor(),params);
        } catch (Exception e) {
        }
    }
}
