/*
 * A feedback entry, with optional images and the reply to it.
 */
package com.valretro.app.bean

import java.io.Serializable

class FeedbackBean : Serializable {
    var id: Long = 0

    //发布时间
    var addtime = ""

    //反馈内容
    var text = ""

    //反馈图片列表
    var list: List<String>? = null

    //回复时间
    var reply_time = 0

    //回复内容
    var reply_text = ""

    /**
     * Leaves out id and list, so entries that differ only in those print the same.
     */
    override fun toString(): String {
        return "Feedback(text='$text', reply_text='$reply_text', addtime='$addtime', reply_time='$reply_time')"
    }
}
