/*
 * Describes one chapter read by Gson: ids, title, text, pay and VIP flags, sources and user. It
 * sorts by zid.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Chapter : Serializable, Comparable<Chapter> {
    var id: Long = 0
    var zid: Int = 0//章节id
    var mid: Int = 0
    var bid: Int = 0//书籍id
    var name: String = ""//标题
    var url: String = ""//地址
    var zan: String = ""//点赞
    var tkey: String = ""

    var cion:String = ""//消费金额
    var ispay: Int = 0//是否购买(付费观看）是否购买 0否 1是
    var pic: String = ""//预览图
    @SerializedName("text_num")
    var textNum: String = ""//字数
    var text: String = ""//内容
    var pay: Int = 0//是否付费
    var payurl: String = ""//播放地址
    var spay: Int = 0//用户VIP权限 0不能看  1能看
    var down: Int = 0//是否允许下载

    var fav: Int = 0//1收藏 0未收藏
    var c_state:Int = 0//0-收费 1-vip 2-免费
    var chapter_index:Int = 0//章节索引
    var source: List<SourceBean> = ArrayList()
    var isDown: Boolean = false
    var user: ReadUser? = null

    /**
     * Leaves out url, zan, tkey, source and isDown.
     */
    override fun toString(): String {
        return "Chapter(id=$id, zid=$zid, mid=$mid, bid=$bid, name='$name', cion=$cion, ispay=$ispay, pic='$pic', textNum='$textNum', text='$text', pay=$pay, payurl='$payurl', spay=$spay, down=$down, fav=$fav, c_state=$c_state, chapter_index=$chapter_index, user=$user)"
    }

    /**
     * Orders chapters by zid alone, so lower zid sorts first. For example, zid 3 against zid 7
     * gives -1.
     */
    override fun compareTo(other: Chapter): Int {
        return if (zid > other.zid) {
            1
        } else if (zid < other.zid) {
            -1
        } else {
            // Equal zid gives 0 even when other fields differ, so a sorted set keeps only one of
            // those chapters.
            0
        }
    }
}
