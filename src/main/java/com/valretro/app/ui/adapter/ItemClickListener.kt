/*
 * Single-method callback that receives a clicked item's position; a lambda can implement it.
 */
package com.valretro.app.ui.adapter

fun interface ItemClickListener {
    fun click(position: Int)
}
