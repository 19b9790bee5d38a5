/*
 * Calls the activity's addVodCollect when the landscape collect button is tapped.
 */
package com.valretro.app.ui.activity

import android.view.View

internal class CollectClickListener(private val host: BindLandscapeControlsTask): View.OnClickListener {
    override fun onClick(v: View) {
        host.activity.addVodCollect()
    }
}
