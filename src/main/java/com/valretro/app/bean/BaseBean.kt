/*
 * Generic paged list wrapper.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class BaseBean<T> {
    var page: Int = 0
    /**
     * Gson reads pageJs from the "pagejs" key.
     */
    @SerializedName("pagejs")
    var pageJs: Int = 0

    /**
     * Gson reads total from the "nums" key.
     */
    @SerializedName("nums")
    var total: Int = 0

    var list: MutableList<T>? = null
}
