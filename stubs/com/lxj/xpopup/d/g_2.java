package com.lxj.xpopup.d;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup 2.x's OnSelectListener under the shrunk name its callers use
 * (com.lxj.xpopup.d.g_2).
 */
public interface g_2 extends OnSelectListener {
}
