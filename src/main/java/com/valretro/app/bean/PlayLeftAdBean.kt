/*
 * Describes an ad shown for time seconds: video when vod is 1, otherwise image.
 */
package com.valretro.app.bean

class PlayLeftAdBean {
    var pic = ""
    var time = 0//秒
    var aid = ""
    var vod = ""//1视频，否则图片广告
    var url = ""

    override fun toString(): String {
        return "PlayLeftAdBean(pic='$pic', time=$time, aid='$aid', url='$url')"
    }

}
