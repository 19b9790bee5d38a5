/*
 * Wraps a downloader task, which may be null, and adds checkbox and edit-mode flags. The no-arg
 * constructor leaves item null.
 */
package com.valretro.app.bean

import com.jeffmony.downloader.model.VideoTaskItem

import java.io.Serializable

class DownLoadVideoTaskItem(var item: VideoTaskItem?):Serializable {

    constructor():this(null)

    /**
     * Both flags start false and are separate from the wrapped task's own state.
     */
    var is_check:Boolean = false
    var edit_state:Boolean = false

    override fun toString(): String {
        return "DownLoadVideoTaskItem(is_check=$is_check, edit_state=$edit_state, item=$item)"
    }

}
