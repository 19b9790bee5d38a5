/*
 * Holds five strings annotated for Gson; each @SerializedName fixes the JSON key, so a Kotlin
 * property can be renamed without breaking parsing.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class HttpH5Bean {
    // http 配置CMS网址
    @SerializedName("url")
    var h5_http: String = ""

    // 城市
    @SerializedName("h5_index")
    var h5_city: String = ""

    // 书架
    @SerializedName("h5_cases")
    var h5_shelf: String = ""

    // 记录
    @SerializedName("h5_record")
    var h5_record: String = ""

    // 搜索
    @SerializedName("h5_search")
    var h5_search: String = ""
}
