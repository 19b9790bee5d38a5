/*
 * Hosts a reward video ad for the user. On creation it reads the "adId" and "type" extras, builds
 * a ZjRewardVideoAd for the current user and starts loading it. The SDK then reports back through
 * the listener methods below. The ad is shown only once loading succeeds. Closing the ad returns
 * RESULT_OK, and a load error finishes the activity without a result.
 */
package com.valretro.app.read

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.valretro.app.R
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import com.zj.zjsdk.ad.ZjAdError
import com.zj.zjsdk.ad.ZjRewardVideoAd
import com.zj.zjsdk.ad.ZjRewardVideoAdListener

class RewardVideoActivity : BaseActivity(),
    ZjRewardVideoAdListener {

    private var rewardVideoAD: ZjRewardVideoAd? = null
    var rewardAd: RewardVideoAD? = null
    private var adLoaded: Boolean = false
    private var mType: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_video)
        val adId = intent.getStringExtra("adId")
        mType = intent.getIntExtra("type",0)
        adId?.let {
            // Passing this as the listener routes every SDK callback to this activity; loading is
            // asynchronous, so showing is deferred.
            rewardVideoAD = ZjRewardVideoAd(this, adId, this)
            rewardVideoAD!!.setUserId(QUtils.user.id.toString())
            rewardVideoAD!!.loadAd()
        } ?: let {
            ToastUtils.showMessage(mActivity, "视频异常")
            finish()
        }

    }

    override fun click(v: View?, arg: Int) {
    }

    override fun getStateView(): View? {
        return null
    }

    override fun onZjAdExpose() {

    }

    override fun onZjAdClick() {

    }

    override fun onZjAdVideoCached() {

    }

    override fun onZjAdLoaded(p0: String?) {
        adLoaded = true
        // Showing waits for this callback, because before it there is no loaded ad to display.
        rewardVideoAD!!.showAD()
    }

    override fun onZjAdReward(p0: String?) {

    }

    override fun onZjAdShow() {

    }

    override fun onZjAdTradeId(p0: String?, p1: String?, p2: Boolean) {

    }

    override fun onZjAdClose() {
        println("广告被关闭")
        // The caller sees RESULT_OK only on this path, so only a closed ad counts as a success.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onZjAdError(p0: ZjAdError?) {
        println("广告出错： ${p0!!.errorMsg}")
        // No result is set here, so the caller gets the default cancelled result.
        finish()
    }

    override fun onZjAdShowError(p0: ZjAdError?) {
        println("广告异常： ${p0!!.errorMsg}")
    }

    override fun onZjAdVideoComplete() {
        // With type 1 the screen closes as soon as playback ends, before any close callback; other
        // types wait for the close.
        if (mType == 1){

            finish()
        }
    }
}
