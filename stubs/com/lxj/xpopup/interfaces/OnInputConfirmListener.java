package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup 2.x's OnInputConfirmListener (not served by a registry): the typed text was confirmed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
