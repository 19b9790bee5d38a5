/*
 * Wraps a KsAdSDK content page as a ContentAd whose fragment is placed into a caller-given
 * container of a FragmentActivity. The constructor parses adId into a scene, loads the content
 * page at once and registers this object as its page and video listener. showAd adds the page's
 * fragment on first use and shows it, and hideAd hides it in a new transaction. The fragment field
 * is the shared state: it is fetched once and reused, so later showAd calls only change its
 * visibility.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.base.ContentAd;

public class ContentPageAd extends ContentAd implements KsContentPage.PageListener, KsContentPage.VideoListener {
    private KsContentPage contentPage;
    KsScene scene;

    public ContentPageAd(Activity activity, ZjContentAdListener contentAdListener, String adId) {
        super(activity, contentAdListener, adId);
        // Long.parseLong throws NumberFormatException when adId is not a decimal long, so
        // construction fails before any page is loaded.
        scene = new KsScene.Builder(Long.parseLong(adId))
                .build();
        initContentPage();
    }

    private void initContentPage() {
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        contentPage.setPageListener(this);
        contentPage.setVideoListener(this);
    }

    /**
     * Created by the first showFragment on a FragmentActivity and then kept, so the fragment is
     * added to the container only once.
     */
    Fragment fragment = null;

    private void showFragment(int container) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (fragment == null) {
                fragment = contentPage.getFragment();
                transaction.add(container, fragment);
            }
            hideFragment(transaction);
            transaction.show(fragment);
            transaction.commit();
        } else {
            // When the host is not a FragmentActivity nothing is attached, and the listener, if
            // set, gets error 999997 carrying the activity's class name.
            String errorMsg = activity.getClass().getName() + " cannot be cast to android.support.v4.app.FragmentActivity";
            if (this.adListener != null) {
                this.adListener.onZjAdError(new ZjAdError(999997, errorMsg));
            }
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void hideAd() {
        super.hideAd();
        // A host that is not a FragmentActivity has no fragment to hide, so only the base class's
        // hideAd runs.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        transaction.commit();
    }

    @Override
    public void showAd(int container) {
        super.showAd(container);
        showFragment(container);
    }
}
