/*
 * Calls selectBrowser with the current ad's URL on tap; throws if adBean or its url is null.
 */
package com.valretro.app.ui.activity

import android.view.View

internal class AdBannerClickListener(private val host: BindLandscapeControlsTask): View.OnClickListener {
    override fun onClick(v: View) {
        host.activity.selectBrowser(host.activity.adBean?.url!!)
    }
}
