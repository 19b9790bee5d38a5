/*
 * Integer codes 1 to 4 naming native ad layout patterns; nothing here validates them.
 */
package com.zj.zjsdk.ad;

public class ZjAdPatternType {
    public static final int NATIVE_IMAGE2_TEXT2 = 1;
    public static final int NATIVE_VIDEO = 2;
    public static final int NATIVE_IMAGE3 = 3;
    public static final int NATIVE_IMAGE_TEXT2 = 4;
}
