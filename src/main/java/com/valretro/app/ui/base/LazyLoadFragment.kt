package com.valretro.app.ui.base

import androidx.fragment.app.Fragment

/** A fragment that calls onFragmentFirstVisible once, the first time it is shown. */
abstract class LazyLoadFragment : Fragment() {
    private var firstVisible = true

    open fun onFragmentFirstVisible() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) dispatchFirstVisible()
    }

    private fun dispatchFirstVisible() {
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }
}
