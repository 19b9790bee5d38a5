/*
 * Receives the string result of an initialization step; SdkInitializer gets the looked-up package
 * id through it.
 */
package com.zj.zjsdk.init;

/**
 * 初始化任务结果监听回调
 */

public interface ResultListener {

    void onResult(String result);
}
