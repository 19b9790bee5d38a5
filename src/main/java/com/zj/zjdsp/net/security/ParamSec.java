package com.zj.zjdsp.net.security;

import com.zj.zjsdk.utils.AdSignUtil;

import java.util.Map;

/**
 * Signing helpers of the DSP reports, the same as the ad SDK's AdSignUtil.
 */
public class ParamSec {
    public static String getSHA256StrJava(String str) {
        return AdSignUtil.sha256(str);
    }

    public static String getMD5(String str) {
        return AdSignUtil.md5(str);
    }

    public static String formatUrlMap(Map<String, String> paramsMap, boolean urlEncode, boolean keyToLower) {
        return AdSignUtil.formatSignParams(paramsMap, urlEncode, keyToLower);
    }
}
