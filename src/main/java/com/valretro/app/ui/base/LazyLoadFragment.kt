package com.valretro.app.ui.base

import androidx.fragment.app.Fragment

/**
 * A fragment that calls onFragmentFirstVisible once, the first time it is shown. A ViewPager's
 * FragmentPagerAdapter resumes the pages beside the current one too, marked not visible to the
 * user; they wait until they are selected.
 */
abstract class LazyLoadFragment : Fragment() {
    private var firstVisible = true

    open fun onFragmentFirstVisible() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden && userVisibleHint) dispatchFirstVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed && !isHidden) dispatchFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed && userVisibleHint) dispatchFirstVisible()
    }

    private fun dispatchFirstVisible() {
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }
}
