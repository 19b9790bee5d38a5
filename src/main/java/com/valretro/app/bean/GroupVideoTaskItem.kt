/*
 * Groups downloader tasks under a name, with a download state and UI check and edit flags.
 */
package com.valretro.app.bean

import com.jeffmony.downloader.model.VideoTaskItem

class GroupVideoTaskItem(group_name:String,var down_state:Int,var itemList: List<VideoTaskItem>?) {
    var group_name = ""

    var is_check = false
    var edit_state = false

    override fun toString(): String {
        return "GroupVideoTaskItem(group_name='$group_name', itemList=$itemList)"
    }

    /**
     * Copies the plain constructor parameter into the property, because the constructor's
     * group_name is not declared as val or var.
     */
    init {
        this.group_name = group_name
    }

}
