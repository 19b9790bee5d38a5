/*
 * Describes one episode: its play URL, price fields and purchase flag, plus local download status,
 * and is Serializable so it can travel inside VideoBean.SourceList.ji.
 */
package com.valretro.app.bean

import java.io.Serializable

class VideoChapterBean : Serializable {
    var id: Int = 0 //剧集ID
    var name: String = "" //剧集名字
    var playurl: String = ""
    var pay: Int = 0
    var cion: Int = 0
    var is_buy: Int = 0 //当pay==1， 那么1:未购买，2购买

    // 下载相关
    var download_state = 0 // 0 不存在，1 待下载 2 下载中，3 暂停，4 完成，5下载失败...
    var down: Int = 0

    /**
     * Prints every field, download_state and down included.
     */
    override fun toString(): String {
        return "VideoChapterBean(id=$id, name='$name', playurl='$playurl', pay=$pay, cion=$cion, is_buy=$is_buy, download_state=$download_state, down=$down)"
    }

}
