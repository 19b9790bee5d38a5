/*
 * Holds one novel-reading record that Gson fills from JSON. Most fields accept a book_-prefixed
 * key or a shorter alternate, so one class parses both response shapes. @Keep preserves field
 * names for Gson's reflection.
 */
package com.valretro.app.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ReadBookBean : Serializable {

    /**
     * Has no annotation, so Gson reads it only from a JSON key named oid.
     */
    var oid = 0L
    /**
     * Gson takes book_id first and falls back to id.
     */
    @SerializedName(value = "book_id", alternate = ["id"])
    var id = 0
    //阅读章节ID
    @SerializedName(value = "chapter_id")
    var chapterId = 0
    //阅读章节页数
    @SerializedName(value = "chapter_page")
    var chapter_page = 0
    //更新时间
    @SerializedName(value = "addtime")
    var addTime = ""
    //小说名称
    @SerializedName(value = "book_name", alternate = ["name"])
    var name = ""
    //小说图片
    @SerializedName(value = "book_pic", alternate = ["pic"])
    var pic = ""

    //分类id
    @SerializedName(value = "book_cid", alternate = ["cid"])
    var cid = 0
    //作者
    @SerializedName(value = "book_author", alternate = ["author"])
    var author = ""
    //状态
    @SerializedName(value = "book_state", alternate = ["state"])
    var state = ""

    //已阅读章节, 最新章节数
    @SerializedName(value = "chapter_num", alternate = ["nums"])
    var chapterNumber = 0
    /**
     * These two have no annotation, so they match JSON keys spelled exactly chapter_name and
     * book_pay.
     */
    var chapter_name = ""
    var book_pay = 0

    /**
     * Labels chapter_name as zName in the output.
     */
    override fun toString(): String {
        return "ReadBookBean(oid=$oid, id=$id, chapterId=$chapterId, chapter_page=$chapter_page, addTime='$addTime', name='$name', pic='$pic', cid=$cid, author='$author', state='$state', chapterNumber=$chapterNumber, zName='$chapter_name', book_pay=$book_pay)"
    }


}
