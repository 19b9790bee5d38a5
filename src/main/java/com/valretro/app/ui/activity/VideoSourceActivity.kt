/*
 * Lists the sources as radio buttons by name and returns the chosen one's index as soon as a
 * button becomes checked.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.ViewUtils

/** The source picker over the full-screen player (extras sourceBean, index); a pick returns its index. */
class VideoSourceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_picker)
        @Suppress("UNCHECKED_CAST")
        val sources = intent.getSerializableExtra("sourceBean") as List<VideoBean.SourceList>
        findViewById<View>(R.id.iv_close).setOnClickListener(MyClick())
        val group = findViewById<RadioGroup>(R.id.rg_picker)
        // The index extra marks the current source and defaults to 0.
        ViewUtils.addVideoSourceButton(group, sources.map { it.name }.toMutableList(), intent.getIntExtra("index", 0))
        // The listener is set after the buttons are added, so checking the current source during
        // setup returns nothing. The returned index is the checked button's id.
        group.setOnCheckedChangeListener { _, checkedId ->
            setResult(RESULT_OK, Intent().putExtra("index", checkedId))
            finish()
        }
    }

    override fun getStateView(): View? = null

    override fun click(v: View?, arg: Int) = finish()
}
