/*
 * Opens a news feed for an ad slot configured with platform "news", either as a separate activity
 * or as a fragment inside the host's layout. The constructor fetches the NEWS_AD config, logs a
 * start event and reads three ad ids from its params; a config with another platform is cleared
 * and reported as not found. loadAd launches ZjNewsFragmentActivity with the ids as intent extras,
 * while loadAdTabs writes them to static NewsConfig fields and adds or shows a ZjNewsFragment
 * through a fragment transaction. The listener reaches the activity through a static field and the
 * fragment through init.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zj.zjnews.NewsConfig;
import com.zj.zjnews.ZjNewsFragment;
import com.zj.zjnews.ZjNewsFragmentActivity;
import com.zj.zjsdk.ad.base.AdLogReporter;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ZjNewsAd extends AdLogReporter {
    private final static String TAG = "ZjNewsAd";
    protected WeakReference<Activity> reference;

    AdLog adLog;
    protected String platform;
    private final ZjNewsListener adListener;
    ZjSdkConfig.AdItemConfig adConfig;
    /**
     * Each stays null when its key is missing or params is null.
     */
    String intertital_id, native_express_id, banner_id;

    public ZjNewsAd(Activity activity, String posId, ZjNewsListener adListener) {
        this.reference = new WeakReference<>(activity);
        this.adListener = adListener;
        adLog = new BasicAdLog(platform, posId);
        adLog.adType = "NEWS_AD";

        adConfig = ZjSdkConfig.instance().getAdConfig(posId, "NEWS_AD");
        if (adConfig != null) {
            String platform = adConfig.platform;
            String mPosId = adConfig.adId;
            // Clearing adConfig in the other branch makes loadAd and loadAdTabs return without
            // doing anything after the error is reported once here.
            if (adConfig.platform.equals("news"))
            {
                setPlatAndId(adConfig.platform, posId);
                try {
                    JSONObject params = adConfig.params;
                    if (params != null) {
                        try {
                            intertital_id = params.getString("intertital_id");
                        } catch (Exception e) {
                        }
                        try {
                            native_express_id = adConfig.params.getString("native_express_id");
                        } catch (Exception e) {
                        }
                        // Without its own try, a missing banner_id is caught by the outer catch,
                        // leaving the two ids above as read and banner_id null.
                        banner_id = adConfig.params.getString("banner_id");
                    }
                } catch (Exception e) {
                }
            } else {
                adConfig = null;
                if (adListener != null) {
                    adListener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
                }
            }
        } else {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            }
        }
    }

    /**
     * Records platform and slot id on the log and pushes a start event through the inherited
     * reporter.
     */
    public void setPlatAndId(String platform, String posId) {
        adLog.placement = platform;
        adLog.adId = posId;
        adLog.addEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }

    protected Activity getActivity() {
        if (this.reference != null) {
            return this.reference.get();
        }
        return null;
    }

    /**
     * Returns quietly when the constructor found no usable news config.
     */
    public void loadAd() {
        if (adConfig == null) {
            return;
        }
        showh5(getActivity(), intertital_id, native_express_id, banner_id);
    }

    // 回收
    public void onDestory() {

    }

    ZjNewsFragment newsFragment;

    /**
     * Acts only on a fragment already created by showADFragment; otherwise the transaction is left
     * unchanged.
     */
    public void hideADFragment(FragmentTransaction beginTransaction) {
        if (newsFragment != null) {
            beginTransaction.hide(newsFragment);
        }
    }

    /**
     * The first call creates the fragment, gives it the listener and adds it to container resid;
     * later calls reuse it. Hide then show in one transaction leaves it visible, and commit
     * happens here, so the caller must not commit the same transaction again.
     */
    public void showADFragment(final FragmentTransaction beginTransaction, int resid) {
        if (newsFragment == null) {
            newsFragment = new ZjNewsFragment();
            newsFragment.init(adListener);
            beginTransaction.add(resid, newsFragment);
        }
        hideADFragment(beginTransaction);
        beginTransaction.show(newsFragment);
        beginTransaction.commit();
    }

    private void show(Activity activity, int resid) {
        // A host that is not a FragmentActivity gets no fragment and no callback.
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            showADFragment(beginTransaction, resid);
        }
    }

    public void loadAdTabs(int resid) {
        if (adConfig == null) {
            return;
        }
        showNewsTab(getActivity(), resid, intertital_id, native_express_id, banner_id);
    }

    private void showNewsTab(Activity activity, int resid, String intertital_id, String native_express_id, String banner_id) {
        // These fields are static, so values set by one ZjNewsAd replace those set by any other.
        NewsConfig.intertitalId = intertital_id;
        NewsConfig.nativeExpressId = native_express_id;
        NewsConfig.bannerId = banner_id;
        NewsConfig.appId = ZjSdkConfig.instance().zj_appId;
        show(activity, resid);
    }

    private void showh5(Activity activity, String intertital_id, String native_express_id, String banner_id) {
        // The component is built from the host's own package name and the class name as a string,
        // so the activity resolves inside the host app.
        ComponentName componentName = new ComponentName(activity.getPackageName(), "com.zj.zjnews.ZjNewsFragmentActivity");
        Intent intent = new Intent();
        intent.putExtra("app_id", ZjSdkConfig.instance().zj_appId);
        intent.putExtra("intertital_id", intertital_id);
        intent.putExtra("native_express_id", native_express_id);
        intent.putExtra("banner_id", banner_id);
        intent.setComponent(componentName);
        // The listener goes through a static field because an Intent extra cannot carry an
        // arbitrary object; each launch replaces the previous listener.
        ZjNewsFragmentActivity.adListener = adListener;
        activity.startActivity(intent);
    }
}
