package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class ComicBean {
    var id: Long = 0
    var mid: Int = 0
    var zid: Int = 0//章节id
    /**
     * Callers find the first and last chapters by checking szid and xzid for 0.
     */
    var szid: Int = 0//上一章章节id  0 则是是第一章
    var xzid: Int = 0//下一章章节id  0 则是是最后一章
    @SerializedName("name")
    var name: String = ""//标题

    var cion: Int = 0//消费金额
    var ispay: Int = 0//是否购买 0否 1是
    var pic_num: Int = 0//图片数量
    /**
     * This stays null when the response has no image list, so callers must check for it before
     * using it.
     */
    var image: MutableList<String>? = null

    var comicPic: String = ""

    var text: String = ""//评论内容
    var read_page: Int = 0
    var pay: Int = 0//是否付费
    var payurl: String = ""//播放地址
    var spay: Int = 0//用户VIP权限 0不能看  1能看

    var fav: Int = 0//1收藏 0未收藏
    var user: ReadUser? = null

}
