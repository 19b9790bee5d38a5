/*
 * Serializable type record with three constructors. Gson reads name from either the name key or
 * the title key.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TypeBean : Serializable {
    var id = 0
    var txt = ""
    @SerializedName(value = "name", alternate = ["title"])
    var name = ""
    var fid = 0
    var is_check = false

    constructor(txt: String, name: String) {
        this.txt = txt
        this.name = name
    }
    constructor(id: Int, name: String) {
        this.id = id
        this.name = name
    }
    /**
     * The no-argument constructor leaves every field at its default: zero ids, empty strings and
     * is_check false.
     */
    constructor(){

    }
}
