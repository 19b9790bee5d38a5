/*
 * Episode list screen that reads the episodes and the current index from the intent, shows them
 * four to a row, and returns the tapped position to the caller.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.ui.adapter.VideoChapterAdapter
import com.valretro.app.ui.base.BaseActivity

/** All episodes of the source (extras chapterBean, index, state); a tap returns its index. */
class VideoChapterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_picker)
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("chapterBean") as List<VideoChapterBean>
        // The title comes from the state extra and is empty when that extra is absent.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("state") ?: ""
        findViewById<View>(R.id.iv_close).setOnClickListener(MyClick())
        val adapter = VideoChapterAdapter(this, list, object : OnRecyclerViewClickListener {
            override fun click(pos: Int) = pick(pos)
        })
        // The current episode index defaults to 0 when the caller gives none.
        adapter.mIndex = intent.getIntExtra("index", 0)
        val recycler = findViewById<RecyclerView>(R.id.recyclerview)
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.adapter = adapter
    }

    private fun pick(index: Int) {
        setResult(RESULT_OK, Intent().putExtra("index", index))
        finish()
    }

    override fun getStateView(): View? = null

    /**
     * Only iv_close is given this listener, so any click that reaches here closes without a
     * result.
     */
    override fun click(v: View?, arg: Int) = finish()
}
