/*
 * Holds endpoint strings and an integer game flag, all defaulting to empty or 0.
 */
package com.valretro.app.bean

class HostBean {
    /**
     * The only nullable field; it stays null until assigned.
     */
    var host: List<String>? = null

    var error_url: String = ""

    // 解析播放的远程接口
    var parsing_url: String = ""

    // 广告展示远程接口
    var ads_show_url: String = ""

    // 广告点击远程接口
    var ads_click_url: String = ""

    // 直播源地址
    var live_url: String = ""

    //是否开启游戏
    var game_open: Int = 0

    var game_report_url: String = ""

    //游戏地址
    var game_url: String = ""
}
