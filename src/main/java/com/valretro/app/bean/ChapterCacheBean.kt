/*
 * Stores one cached chapter's ids, title, index, url, text and state as mutable fields.
 */
package com.valretro.app.bean

class ChapterCacheBean {
    var id: Int = 0
    var b_id: Int = 0
    var bookId: Int = 0
    var chapterId: Int = 0//章节id
    var c_name: String = ""//标题
    var c_index: Int = 0
    var url: String = ""
    var c_text: String = ""
    var c_state: Int = 0
}
