/*
 * Callback contract whose click method receives one integer position.
 */
package com.valretro.app.inf

interface OnRecyclerViewClickListener {
    fun click(position: Int)
}
