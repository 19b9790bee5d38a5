package com.zj.zjnews;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdk.ad.ZjNewsListener;

/**
 * The news feed as a page of its own: takes the ids from its extras and shows ZjNewsFragment.
 */
public class ZjNewsFragmentActivity extends FragmentActivity {
    /** Set by ZjNewsAd before it starts this page. */
    public static ZjNewsListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        NewsConfig.appId = intent.getStringExtra("app_id");
        NewsConfig.intertitalId = intent.getStringExtra("intertital_id");
        NewsConfig.nativeExpressId = intent.getStringExtra("native_express_id");
        NewsConfig.bannerId = intent.getStringExtra("banner_id");
        ZjNewsFragment fragment = new ZjNewsFragment();
        fragment.init(adListener);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
