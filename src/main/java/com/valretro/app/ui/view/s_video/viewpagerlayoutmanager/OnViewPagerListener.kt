package com.valretro.app.ui.view.s_video.viewpagerlayoutmanager

/**
 * Page events of a ViewPagerLayoutManager.
 */
interface OnViewPagerListener {
    /** The first page has been laid out. */
    fun onInitComplete()

    /** The page at position has left the screen; isNext when the list moved on to a later page. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The list settled on the page at position; isBottom when it is the last one. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
