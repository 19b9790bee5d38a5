package com.valretro.app.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

/** The spinner shown while a request is under way (RClient.getImpl). */
class LoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
