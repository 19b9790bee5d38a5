/*
 * Shows a platform feed ad through the SDK's native-express ad base. loadAd asks the platform to
 * load, and the platform answers through onAdLoad, onError, onClicked and onExposured, all on this
 * one object, which is both the load listener and the event listener. On a successful load, the
 * first ad's title, icon and first image are bound into an inflated layout, and that layout
 * replaces whatever the container held. Platform errors reach the listener as code 77777, with the
 * error and its message joined into the text.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import zj.xuitls.x;

public class OneWayFeedAd extends NativeExpressAdBase implements OWFeedAdEventListener, OWFeedAdListener {
    private static final String TAG = "c";

    private boolean loadStarted;
    private OWFeedAd feedAd;

    public OneWayFeedAd(Activity activity,String posId,ZjNativeExpressAdListener listener,ViewGroup container) {
       super(activity,posId,listener,container);
       // The platform ad is built once per instance, so every later loadAd reuses the same
       // placement object.
       feedAd = new OWFeedAd(getActivity(),posId);

    }
    private void requestLoad() {
        loadStarted = true;
        // Exceptions thrown by the platform load are caught here and not passed on; only onError
        // reports load failures.
        try {
            feedAd.load(this);
        } catch (Exception e) {

        }
    }
    @Override
    public void loadAd() {
        requestLoad();
    }
    @Override
    public void onAdLoad(List<IFeedAd> list) {
        // A null or empty list reports error 1000 and returns before the container is touched.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
            return;
        }
        if(container.getVisibility()!=View.VISIBLE){
            container.setVisibility(View.VISIBLE);
        }
        // Only the first ad is used; any further ads in the list are ignored.
        IFeedAd mIfeedAd = list.get(0);

        // Loaded is reported before the view is built, so the listener hears of success even if
        // inflating or binding then throws.
        super.onZjAdLoaded();
        //自定义feed广告样式
        View feedAdView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_oneway_feed_ad, null);
        TextView title = feedAdView.findViewById(R.id.zj_onewaytv_title);
        ImageView banner = feedAdView.findViewById(R.id.zj_oneway_img_icon);
        ImageView img = feedAdView.findViewById(R.id.zj_oneway_img_bg);
        //绑定数据
        title.setText(mIfeedAd.getTitle());
        x.image().bind(banner,mIfeedAd.getIconImage());
        // The background image is bound only when the ad has at least one image; otherwise the
        // view keeps its layout default.
        if (!mIfeedAd.getImages().isEmpty()) {
            x.image().bind(img,mIfeedAd.getImages().get(0));
        }

        //添加至父控件
        mIfeedAd.handleAdEvent(container,this);
        if (feedAdView != null) {
            // Clearing the container first means a reload replaces the previous ad instead of
            // stacking views.
            container.removeAllViews();
            container.addView(feedAdView);
        }
    }

    @Override
    public void onClicked(IFeedAd iFeedAd) {
        onZjAdClicked();
    }

    @Override
    public void onError(OnewaySdkError onewaySdkError, String s) {
        onZjAdError(new ZjAdError(77777,onewaySdkError+": "+s));
    }

    @Override
    public void onExposured(IFeedAd iFeedAd) {
        onZjAdShow();
    }

    @Override
    public void setSize(ZjSize zjSize) {
        super.setSize(zjSize);
    }
}
