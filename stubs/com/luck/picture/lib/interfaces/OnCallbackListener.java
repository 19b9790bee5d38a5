package com.luck.picture.lib.interfaces;

/** Stand-in for PictureSelector v3's OnCallbackListener (not served by a registry): hands a value back. */
public interface OnCallbackListener<T> {
    void onCall(T data);
}
