/*
 * Holds one comic's data as Gson parses it from several server payloads: the @SerializedName
 * alternates let book_, comic_ and bare keys fill the same field, while the main name is the one
 * written back out. It implements Serializable, as do its nested user and bottom-recommendation
 * classes. Fields missing from a payload keep their initializer defaults.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class Book : Serializable {

    var oid: Long = 0//主id
    /**
     * If a payload carries more than one of book_id, id and comic_id, Gson keeps the one it reads
     * last. Output JSON always uses book_id.
     */
    @SerializedName(value = "book_id", alternate = ["id", "comic_id"])
    var id: Int = 0//漫画id
    var fid: Int = 0//分享id（通过此id打开阅读浏览）
    @SerializedName(value = "book_cid", alternate = ["cid", "comic_cid"])
    var cid: String = ""//形象id
    @SerializedName(value = "book_name", alternate = ["name", "comic_name"])
    var name: String = ""//漫画名字
    @SerializedName(value = "book_author", alternate = ["author", "comic_author"])
    var author: String = ""//漫画作者
    var text: String = ""//漫画简介
    @SerializedName(value = "book_pic", alternate = ["pic", "comic_pic"])
    var pic: String = ""//漫画封面
    @SerializedName("picx")
    var picBanner: String = ""//漫画横版图
    var tags: List<String>? = null//标签
    @SerializedName("reco")
    var recommend: Int = 0//是否推荐（0不推荐 1推荐）
    @SerializedName(value = "book_state", alternate = ["state", "comic_state"])
    var state: String = ""//是否完结（连载、完结）
    var score: String = ""//分数
    @SerializedName("text_num")
    var textNum: String = ""//人气
    var chapterCatchNumber: Int = 0//阅读进度
    @SerializedName("nums")
    var nums: Int = 0//已读位置
    @SerializedName("chapter_num")
    var chapterNumber: Int = 0//总共章节
    var hits: String = ""//总人气
    @SerializedName("yhits")
    var hitsY: String = ""//月人气
    @SerializedName("zhits")
    var hitsZ: String = ""//周人气
    @SerializedName("rhits")
    var hitsR: String = ""//人人气
    @SerializedName("dhits")
    var hitsD: String = ""//日人气
    @SerializedName("shits")
    var hitsS: String = ""//收藏人气
    /**
     * Builds the popularity label by appending 人气 to the raw hits text, e.g. hits "3500" gives
     * "3500人气"; no number formatting is done.
     */
    fun addHits(): String = "${hits}人气"
    @SerializedName("addtime")
    var addTime: String = ""//开始时间
    @SerializedName("uptime")
    var updateTime: String = ""//更新时间
    var comic_top_y: Int = 0//月人气
    @SerializedName(value = "fav", alternate = ["comic_fav"])
    var fav: Int = 0//收藏
    /**
     * A chapter name sent under either zname or chapter_name lands in this one field.
     */
    @SerializedName(value = "zname", alternate = ["chapter_name"])
    var zName: String = ""//章节名字
    @SerializedName("chapter_id")
    var chapterId: Int = 0//选中的章节ID
    var chapter_page: Int = 0//选中漫画页码
    var page: Int = 0//全部章节分页
    var zid: Int = 0//书签默认
    var listChapter: List<Chapter>? = null
    var new_chapter_name: String = ""//最新章节
    @SerializedName("record_name")
    var recordName: String = ""//收藏夹名字
    var cion_poor_month: Int = 0//月打赏人数
    var ticket_poor_month: Int = 0//月赞人数
    var cion_rank: Int = 0//月打赏排名
    var ticket_rank: Int = 0//月赞排名
    @SerializedName(value = "payurl", alternate = ["comic_payurl"])
    var payurl: String = ""//打赏链接
    @SerializedName(value = "pay", alternate = ["comic_pay"])
    var pay: Int = 0//打赏
    @SerializedName("cion")
    var cion: String = ""//我的金币
    var is_tags: String = ""//是否收费
    var yticket: String = ""//我的月票
    var ticket: String = ""//总的月票
    var ycion: String = ""//月金币数
    var zan: Int = 0//点赞数
    var ticket_rank_month: String = ""//月票榜
    var cion_rank_month: String = ""//金币榜
    var user: BookUser = BookUser()
    var source: List<SourceBean> = ArrayList()

    /**
     * BookUser and the bottom classes implement Serializable themselves because serializing a Book
     * walks these fields, and a non-serializable member would make it fail.
     */
    class BookUser : Serializable {
        var log: Int = 0//是否登陆
        var ticket: String = "" //所有用户月票
        var cion: String = ""//所有用户金币
    }

    //底部推荐漫画
    var bottom: BottomModule = BottomModule()

    class BottomModule : Serializable {
        var name: String = ""//标题
        var list: List<BottomBook> = ArrayList()//漫画列表
    }

    class BottomBook : Serializable {
        var id: Int = 0//漫画ID
        var name: String = ""//漫画名字
        var pic: String = ""//漫画图片
    }

    /**
     * Prints only the core fields: user, bottom, source, the ticket and ranking fields and others
     * are left out. listChapter prints through each element's own toString.
     */
    override fun toString(): String {
        return "Book(oid=$oid, id=$id, fid=$fid, cid=$cid, name='$name', author='$author', text='$text', pic='$pic', picBanner='$picBanner', tags=$tags, recommend=$recommend, state='$state', score='$score', textNum='$textNum', chapterNumber=$chapterNumber, chapterCatchNumber=$chapterCatchNumber, hits='$hits', hitsY='$hitsY', hitsZ='$hitsZ', hitsR='$hitsR', hitsD='$hitsD', hitsS='$hitsS', addTime='$addTime', updateTime='$updateTime', zName='$zName', chapterId=$chapterId, chapter_page=$chapter_page, page=$page, zid=$zid, payurl='$payurl', pay=$pay, fav=$fav, listChapter=$listChapter)"
    }

    /**
     * Each value is the same string as the JSON key of the matching field (uptime for updateTime,
     * zhits for hitsZ, shits for hitsS), so one string names both the sort order and its field.
     */
    companion object {
        const val SORT_TIME = "uptime"//最近更新排序
        const val SORT_HITS_D = "dhits"//日人气排序
        const val SORT_HITS_W = "zhits"//周人气排序
        const val SORT_HITS_Y = "yhits"//月人气排序
        const val SORT_HITS = "hits"//总人气排序
        const val SORT_SCORE = "score"//推荐评分
        const val SORT_SHITS = "shits"//收藏人气排名
    }
}
