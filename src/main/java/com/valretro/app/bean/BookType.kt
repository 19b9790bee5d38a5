/*
 * Holds one book category read by Gson, whose books and cover images also accept comic keys.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class BookType(
    var tplid: Int,//分类id
    var name: String//分类name
) {
    constructor() : this(0, "")
    /**
     * Wraps a given book list in a category with tplid 0 and an empty name.
     */
    constructor(books: List<Book>) : this() {
        this.books = books
    }

    var id: Int = 0
    var bookNum: Int = 0
    var pic: String = ""
    @SerializedName(value = "book_pic", alternate = ["comic_pic"])
    var bookPic: List<String>? = null
    @SerializedName(value = "book", alternate = ["comic"])
    var books: List<Book> = ArrayList()

    var query: Map<String,String> = LinkedHashMap()

    override fun toString(): String {
        // Prints tplid under the label id and leaves out the separate id field.
        return "BookType(id=$tplid, name='$name', bookNum=$bookNum, bookPic=$bookPic, books=$books)"
    }

}
