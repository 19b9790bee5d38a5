/*
 * Banner ad listener that prints the error message when an ad fails and ignores the loaded, shown,
 * closed and clicked events.
 */
package com.valretro.app.ui.adapter

import com.zj.zjsdk.ad.ZjAdError
import com.zj.zjsdk.ad.ZjBannerAdListener

class CityBannerAdListener : ZjBannerAdListener {
    override fun onZjAdError(zjAdError: ZjAdError?) {
        println("广告： " + zjAdError!!.errorMsg)
    }

    override fun onZjAdLoaded() {
    }

    override fun onZjAdShow() {

    }

    override fun onZjAdClosed() {

    }

    override fun onZjAdClicked() {
    }
}
