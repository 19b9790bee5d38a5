/*
 * Pairs an image url with a width and height given at construction.
 */
package com.valretro.app.bean

class ComicImgBean(
    var width: Int, var height: Int
) {
    var url: String = ""
}
