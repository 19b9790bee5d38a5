package com.lxj.xpopup.core;

/** Stand-in for XPopup 2.x's PopupInfo (not served by a registry): the options a Builder sets on a popup. */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss = false;
}
