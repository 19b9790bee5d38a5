package com.umeng.commonsdk.stateless;

import android.content.Context;

/** Stand-in for the Umeng SDK's envelope builder: only the application context it keeps. */
public class UMSLEnvelopeBuild {
    public static Context mContext;
}
