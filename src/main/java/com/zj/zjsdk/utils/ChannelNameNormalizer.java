/*
 * Rewrites the platform names listed in replaceGdtName, then those in replaceTtName, to "Zj" by
 * plain case-sensitive substring replacement, so "GDT and TT" becomes "Zj and Zj" while "tt" is
 * left unchanged.
 */
package com.zj.zjsdk.utils;

public class ChannelNameNormalizer {
    private String replaceTtName(String str) {
        return str.replace("穿山甲", "Zj").replace("TT", "Zj");
    }
    private String replaceGdtName(String str) {
        return str.replace("广点通", "Zj").replace("GDT", "Zj").replace("gdt", "Zj").replace("优量汇", "Zj").replace("腾讯", "Zj");
    }
    public String normalize(String srcName) {
        String str = this.replaceGdtName(srcName);
        String result = this.replaceTtName(str);
        return result;
    }
}
