/*
 * Chapter-row click listener whose click handler does nothing.
 */
package com.valretro.app.ui.activity

import com.valretro.app.inf.OnRecyclerViewClickListener

class VideoDownloadActivity1ItemOnClick : OnRecyclerViewClickListener {

    override fun click(position: Int) {
    }
}
