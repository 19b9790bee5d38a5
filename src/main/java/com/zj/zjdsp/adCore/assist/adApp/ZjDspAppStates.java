/*
 * String constants naming the states of an app ad. Installed_UnOpen has the same value as
 * UnDownload, so string comparison cannot tell those two apart.
 */
package com.zj.zjdsp.adCore.assist.adApp;

public interface ZjDspAppStates {
    //未下载
    String UnDownload = "下载";

    //下载中...
    String Downloading = "下载中...";

    //安装
    String Downloaded_UnInstall = "安装";

    //安装中...
    String Installing = "安装中...";

    //打开
    String Installed_Open = "打开";

    //下载
    String Installed_UnOpen = "下载";

    //更新
    String Update = "更新";

}
