package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's BannerSize. */
public class BannerSize {
    public static final int DEV_SET_TYPE = 5;
    final int type, width, height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
