/*
 * Wraps a response with a code, message and generic data payload.
 */
package com.valretro.app.bean

import java.io.Serializable

data class ResultBean<T>(var code: Int,
                         var msg: String,
):Serializable{
    /**
     * Outside the constructor, so these are excluded from the data-class copy and componentN
     * functions.
     */
    var arg1 = 0
    var arg2 = 1
    var data: T? = null

    override fun toString(): String {
        return "ResultBean(code=$code, msg='$msg', data=$data)"
    }


    /**
     * Equality uses only code and msg, so results with different data compare equal. hashCode
     * hashes the same pair to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ResultBean<*>) return false
        if (this===other) return true
        return this.code==other.code&&this.msg==other.msg
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + msg.hashCode()
        return result
    }


}
