package com.valretro.app.bean

import java.io.Serializable

/**
 * vod = 视频
 * 下载，需要主键信息  vid 专辑id   jid 视频id
 */
class VideoLoadBean : Serializable {
    var vid: Long = 0//专辑ID
    var vodName: String = ""
    var vodUrl: String = ""
    var vodNetworkUrl: String = ""
    var vodPic: String = ""
    var duration = 0 //视频时长
    var jid: Int = 0//剧集ID
    var zid: Int = 0
    var fileSize: String = "" //文件大小
    /**
     * loadNumber is the total block count and fileNumber the blocks done, so progress is
     * fileNumber / loadNumber, e.g. 3 of 12 is 25%; guard loadNumber of 0.
     */
    var loadNumber: Int = 0//下载块-总块数

    var fileNumber: Int = 0//下载块
    var downState = 0//下载状态
    var chapterNum: Int = 0//合法节点
}
