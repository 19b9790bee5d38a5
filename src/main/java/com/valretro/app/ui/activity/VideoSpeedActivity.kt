/*
 * Offers five fixed playback speeds as radio buttons and returns both the checked position and its
 * speed value.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.valretro.app.R
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.ViewUtils

/** The speed picker (extra index of the current speed); a pick returns its index and speed. */
class VideoSpeedActivity : BaseActivity() {
    /**
     * Order matters, because a returned index is a position in this array.
     */
    private val speeds = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_picker)
        findViewById<View>(R.id.iv_close).setOnClickListener(MyClick())
        val group = findViewById<RadioGroup>(R.id.rg_picker)
        // Labels come from the Float text, so they read 0.75X, 1.0X, 1.25X, 1.5X and 2.0X. The
        // default index 1 marks 1.0X.
        ViewUtils.addVideoSourceButton(group, speeds.map { "${it}X" }.toMutableList(), intent.getIntExtra("index", 1))
        group.setOnCheckedChangeListener { _, checkedId ->
            setResult(RESULT_OK, Intent().putExtra("index", checkedId).putExtra("speed", speeds[checkedId]))
            finish()
        }
    }

    override fun getStateView(): View? = null

    override fun click(v: View?, arg: Int) = finish()
}
