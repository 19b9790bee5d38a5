/*
 * Runs after a successful rename: it writes the new name into the cached user, returns RESULT_OK
 * and finishes the activity.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import com.valretro.app.utils.QUtils

class UpdateNameRunnable(private val outer:UpdateNameCallback):Runnable {
    override fun run() {
        QUtils.user.nickname = outer.name
        outer.activity.setResult(Activity.RESULT_OK)
        outer.activity.finish()
    }
}
