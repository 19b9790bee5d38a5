/*
 * Shows the episodes five to a row, passes the current one to VideoEpisodeAdapter, and returns the
 * tapped position with RESULT_OK.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.ui.adapter.VideoEpisodeAdapter
import com.valretro.app.ui.base.BaseActivity

/** The episode picker over the full-screen player (extras chapterBean, index); a tap returns its index. */
class VideoSourceChapterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_picker)
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("chapterBean") as List<VideoChapterBean>
        findViewById<View>(R.id.iv_close).setOnClickListener(MyClick())
        val recycler = findViewById<RecyclerView>(R.id.recyclerview)
        recycler.layoutManager = GridLayoutManager(this, 5)
        // index defaults to 0, the first episode, when the caller passes none.
        recycler.adapter = VideoEpisodeAdapter(this, list, intent.getIntExtra("index", 0), object : OnRecyclerViewClickListener {
            override fun click(pos: Int) {
                setResult(RESULT_OK, Intent().putExtra("index", pos))
                finish()
            }
        })
    }

    override fun getStateView(): View? = null

    /**
     * Closing through iv_close finishes with no result set, so the caller receives
     * RESULT_CANCELED.
     */
    override fun click(v: View?, arg: Int) = finish()
}
