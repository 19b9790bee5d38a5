/*
 * Stateless string helpers for slash-separated paths and for joining lists.
 */
package com.valretro.app.utils

class StringUtils {
    companion object{
        fun getImgFileName(pathName: String): String {
            var start = pathName.lastIndexOf("/")
            // A path without a slash yields an empty string, so "img.png" gives "" while
            // "a/img.png" gives "img.png".
            return if (start != -1) {
                pathName.substring(start + 1, pathName.length)
            } else {
                ""
            }
        }

        fun getFileName(pathName: String): String {
            val start = pathName.lastIndexOf("/")
            val end =  pathName.lastIndexOf(".")
            // Needs a dot after the last slash: "a/b.png" gives "b", while "a.b/c" and "a/b" give
            // "".
            return if (start != -1 && end > start) {
                pathName.substring(start + 1, end)
            } else {
                ""
            }
        }

        fun listToString(mutableList: List<String>, seg: String = ","): String {
            var ret = ""
            mutableList.forEach {
                ret = if (ret.isEmpty())  it else "$ret$seg$it"
            }
            return ret
        }

    }
}
