/*
 * Takes all three mutable values through its constructor, with no defaults.
 */
package com.valretro.app.bean

class ListenBean(var index: Int, var parameter: Int, var name: String)
