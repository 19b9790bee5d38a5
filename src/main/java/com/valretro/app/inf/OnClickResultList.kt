/*
 * Callback contract whose click method receives a list of strings.
 */
package com.valretro.app.inf

interface OnClickResultList {
    fun click(mList: List<String>)
}
