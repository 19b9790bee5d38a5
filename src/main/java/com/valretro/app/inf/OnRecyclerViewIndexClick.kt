/*
 * Callback contract whose click method receives an index and a position.
 */
package com.valretro.app.inf

interface OnRecyclerViewIndexClick {
    fun click(index: Int, position: Int)
}
