/*
 * Holds one settings entry whose icon, name and type all come from the constructor.
 */
package com.valretro.app.bean

import androidx.annotation.Keep

@Keep
class SettingOption(var icon: Int, var name: String, var type: Int) {

}
