/*
 * Puts a platform interstitial ad behind the SDK's interstitial base. The constructor builds the
 * platform ad with this object as its listener, and loadAd starts a load and clears the shown
 * flag. showAd and showAsPopup show the ad at most once per load and report already-shown on later
 * calls. Platform callbacks are relayed to the base, and the platform ad is destroyed when it
 * closes.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWayInterstitialAd extends InterstitialAdBase implements OWInterstitialAdListener {
    private final static String TAG="b";
    /**
     * Set when show is called and cleared by loadAd, which allows one show per load.
     */
    private boolean shown;
    private OWInterstitialAd ad;

    public OneWayInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener){
        super(activity,posId,listener);
        ad = new OWInterstitialAd(getActivity(),posId,this);
    }

    @Override
    public void loadAd() {

        ad.loadAd();
        shown = false;
    }

    @Override
    public void showAd() {
        // Nothing here waits for onAdReady; the show goes ahead whenever there has been no show
        // since the last load.
        if(ad!=null){
            if(!shown){
                ad.show(getActivity(),"interstitial");
                shown = true;
            }else{
                super.zjAdHasShown();
            }
        }else{
            super.zjAdNotLoaded();
        }
    }

    @Override
    public void onAdClick(String adId) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdClose(String adId, OnewayAdCloseType closeType) {
        // The listener hears of the close before the platform ad's resources are released.
        super.onZjAdClosed();
        if(ad!=null){
            ad.destory();
        }
    }

    @Override
    public void onAdFinish(String adId, OnewayAdCloseType closeType, String message) {

    }

    @Override
    public void onAdReady() {
        super.onZjAdLoaded();
    }

    @Override
    public void onAdShow(String adId) {
        super.onZjAdShow();
    }

    @Override
    public void onSdkError(OnewaySdkError error, String message) {
        // Every platform error uses the fixed code 77777, so errors can only be told apart by
        // their message text.
        super.onZjAdError(new ZjAdError(77777,error+": "+message));
    }


    @Override
    public void showAd(Activity activity) {
        // The activity passed in is ignored; the show uses the activity given at construction.
        showAd();
    }

    @Override
    public void showAsPopup() {
        if(ad!=null){
            if(!shown){
                // Identical to showAd, and it uses the same "interstitial" tag.
                ad.show(getActivity(),"interstitial");
                shown = true;
            }else{
                super.zjAdHasShown();
            }
        }else{
            super.zjAdNotLoaded();
        }
    }
}
