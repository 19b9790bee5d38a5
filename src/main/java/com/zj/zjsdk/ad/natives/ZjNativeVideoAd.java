/*
 * Declares an empty public class with no fields or methods.
 */
package com.zj.zjsdk.ad.natives;

public class ZjNativeVideoAd {
}
