/*
 * Records a reading position: chapter id and name, page index and chapterNum.
 */
package com.valretro.app.bean

class ComicReadBean(
    var chapterId: Int,
    var chapterName: String,
    var pageIndex: Int,
    var chapterNum: Int
)
