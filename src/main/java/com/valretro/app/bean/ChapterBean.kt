package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Apart from cion, this has the same fields as Chapter but no source list, index or c_state.
 */
class ChapterBean : Serializable {
    var id: Long = 0
    var zid: Int = 0//章节id
    var mid: Int = 0
    var bid: Int = 0//书籍id
    var name: String = ""//标题

    var cion:Int = 0//消费金额
    var ispay: Int = 0//是否购买 0否 1是
    var pic: String = ""//预览图
    @SerializedName("text_num")
    var textNum: String = ""//字数
    var text: String = ""//内容
    var pay: Int = 0//是否付费
    var payurl: String = ""//播放地址
    var spay: Int = 0//用户VIP权限 0不能看  1能看
    var down: Int = 0//是否允许下载

    var fav: Int = 0//1收藏 0未收藏
    var user: ReadUser? = null

    override fun toString(): String {
        // The label reads "Chapter" even though this is a ChapterBean, so log lines alone don't
        // tell the two apart.
        return "Chapter(id=$id, zid=$zid, bid=$bid, name='$name', textNum='$textNum', text='$text')"
    }
}
