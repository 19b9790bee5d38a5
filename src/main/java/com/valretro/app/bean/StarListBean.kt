/*
 * Serializable data holder: a named group whose star list nests Module entries, each with id, name
 * and pic.
 */
package com.valretro.app.bean

import java.io.Serializable

class StarListBean:Serializable{
    var id:Int=0
    var name:String=""
    var star:MutableList<Module> = mutableListOf()

    class Module:Serializable{
        var id:Int=0
        var name:String=""
        var pic:String=""
    }
}
