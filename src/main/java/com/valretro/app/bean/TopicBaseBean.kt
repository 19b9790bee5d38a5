/*
 * Generic paged wrapper. Gson maps pagejs onto pageJs and fills total from either total or nums,
 * while list and info stay null when absent.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class TopicBaseBean<T> {

    @SerializedName(value = "pagejs")
    var pageJs = 0
    @SerializedName(value = "total", alternate = ["nums"])
    var total = 0
    var list: MutableList<T>? = null
    var page = 0
    var info: VideoBean? = null
}
