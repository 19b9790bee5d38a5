/*
 * A tag whose title can come from either the JSON key name or the key text.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class FlowTag(var id: Int, title: String) {
    @SerializedName(value = "name", alternate = ["text"])
    var title = title
    var type = 0
}
