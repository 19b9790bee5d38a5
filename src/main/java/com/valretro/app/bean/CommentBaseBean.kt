/*
 * Wraps one page of a generic list with paging counters and a CommentBean, and reads pageJs from
 * the key pagejs.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class CommentBaseBean<T> {
    var list: MutableList<T>? = null
    var page: Int = 0
    var nums: Int = 0
    @SerializedName("pagejs")
    var pageJs: Int = 0
    var total: Int = 0

    var comment: CommentBean = CommentBean()
}
