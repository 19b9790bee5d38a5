/*
 * Callback contract with a single argument-free success method.
 */
package com.valretro.app.inf

interface OnOkCommit {
    fun success()
}
