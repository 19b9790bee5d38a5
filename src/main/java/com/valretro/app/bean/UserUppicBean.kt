/*
 * Serializable holder for one pic string, read and written through an explicit getter and setter.
 */
package com.valretro.app.bean

import java.io.Serializable

class UserUppicBean : Serializable {
    private var pic = ""
    fun setPic(pic: String) {
        this.pic = pic
    }

    fun getPic(): String {
        return pic
    }
}
