/*
 * Holds a comic entry with its reading and caching progress, filled by Gson from payloads that
 * name the same data differently: book_img, pic, book_pic or comic_pic all land in book_img. It is
 * Serializable and has only Int and String fields, so it needs no nested serializable types.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BookBean : Serializable{

    /**
     * Unlike Book.id, the bare key id is not accepted here; only book_id or comic_id fill it.
     */
    @SerializedName(value = "book_id", alternate = ["comic_id"])
     var id: Int = 0//漫画id
    @SerializedName(value = "name",alternate= ["book_name","comic_name"])
     var name: String=""//漫画名字
     var author: String=""//漫画作者
     var protagonist: String=""//漫画人物
     var classify: String=""//漫画类型
     var describe: String=""//漫画描述
     var book_state: String=""//漫画状态
    @SerializedName(value="book_img",alternate = ["pic","book_pic","comic_pic"])
     var book_img: String=""//漫画图片
     var book_type: String=""//漫画类型（自己/他人）
     var book_read_type: Int=0//阅读类型（漫画/小说）
    @SerializedName(value = "new_chapter", alternate = ["chapter_name"])
     var new_chapter: String=""//最新章节名字
     var newest_time: String=""//最新章节时间
    @SerializedName("addtime")
     var addTime:String = ""
     /**
      * Also read from read_xid, just as the next field also reads read_page, so either key style
      * restores the chapter and page position.
      */
     @SerializedName("chapter_index",alternate = ["read_xid"])
     var chapter_index: Int=0//阅读章节ID
     @SerializedName("chapter_page_index",alternate = ["read_page"])
     var chapter_page_index: Int=0//阅读章节页码

     var cache_num: Int = 0 //缓存到第几话
     @SerializedName("chapter_id")
     var chapterId: Int = 0 //漫画章节id
     /**
      * cache_num and cacheId have no key mapping, so Gson reads them under their Kotlin names.
      */
     var cacheId: Int = 0 //缓存到第几话
     @SerializedName("chapter_page")
     var page_index: Int = 0 //漫画页码
    /**
     * addTime, chapterId and cacheId are left out of this text.
     */
    override fun toString(): String {
        return "BookBean(id=$id, name='$name', author='$author', protagonist='$protagonist', classify='$classify', describe='$describe', book_state='$book_state', book_img='$book_img', book_type='$book_type', book_read_type=$book_read_type, new_chapter='$new_chapter', newest_time='$newest_time', chapter_index=$chapter_index, chapter_page_index=$chapter_page_index, cache_num=$cache_num, page_index=$page_index)"
    }
}
