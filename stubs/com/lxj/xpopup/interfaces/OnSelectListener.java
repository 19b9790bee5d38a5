package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup 2.x's OnSelectListener (not served by a registry): a list entry was chosen. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
