/*
 * A Gson type token capturing List<String>, so a JSON string array deserializes with its element
 * type.
 */
package com.valretro.app.ui.activity

import com.google.gson.reflect.TypeToken

class WitchListTypeToken internal constructor(): TypeToken<List<String>>()
