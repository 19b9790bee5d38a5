/*
 * Opens source selection through toActivitySource when the landscape change-source button is
 * tapped.
 */
package com.valretro.app.ui.activity

import android.view.View

/**
 * @Description: 点击切换源
 */
internal class ChangeSourceClickListener(private val host: BindLandscapeControlsTask): View.OnClickListener {
    override fun onClick(v: View?) {
        host.activity.toActivitySource()
    }
}
