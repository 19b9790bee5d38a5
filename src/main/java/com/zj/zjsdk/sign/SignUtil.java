package com.zj.zjsdk.sign;

import com.zj.zjsdk.utils.AdSignUtil;

/**
 * Signature of the reward trade requests: sha256 of the md5 of the signed text, as the event reports sign.
 */
public class SignUtil {
    public static String makeSign(String text) {
        return AdSignUtil.sha256(AdSignUtil.md5(text));
    }
}
