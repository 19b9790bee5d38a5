/*
 * Shows a video's details from a VideoBean passed in the intent under "video". The screen lists
 * the stars horizontally and shows the name, a halved rating, the score, play count, tags with
 * year, director and description. onCreate must call initView before setShowData, because initView
 * creates the star adapter and reads the video that setShowData renders. Tapping a star opens
 * StarDetailsActivity with its id, and tapping the close icon or top view finishes the activity.
 */
package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.willy.ratingbar.ScaleRatingBar
import com.valretro.app.R
import com.valretro.app.bean.StarListBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.ui.adapter.VideoInfoStarAdapter
import com.valretro.app.ui.base.BaseActivity
import java.math.BigDecimal
import java.math.MathContext

class VideoIntroduceActivity : BaseActivity() {
    private var mStarList:MutableList<StarListBean.Module> = mutableListOf()
    private lateinit var mStarAdapter: VideoInfoStarAdapter
    var mVideo:VideoBean = VideoBean()

    //star点击事件
    private val starItemClick = object : OnRecyclerViewClickListener {
        override fun click(position:Int) {
            // The adapter shares mStarList, so position indexes the same list the adapter
            // displays.
            val id = mStarList[position].id
            val intent = Intent(mActivity, StarDetailsActivity::class.java)
            intent.putExtra("sid", id)
            startActivity(intent)
        }
    }

    private fun initView() {
        findViewById<View>(R.id.top_view).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(MyClick())
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val recyclerView = findViewById<RecyclerView>(R.id.actor_recyclerview)
        recyclerView.layoutManager = layoutManager
        mStarAdapter = VideoInfoStarAdapter(mActivity, mStarList, starItemClick)
        findViewById<RecyclerView>(R.id.actor_recyclerview).adapter = mStarAdapter
        // This replaces the default empty VideoBean; a missing extra, or one of another type,
        // makes the cast throw.
        mVideo = intent.getSerializableExtra("video") as VideoBean
    }

    @SuppressLint("SetTextI18n")
    private fun setShowData(){
        // The list is cleared before adding so a repeat call does not duplicate stars; when there
        // are no stars, the list view is hidden instead.
        if (mVideo.starlist.size > 0) {
            mStarList.clear()
            mStarList.addAll(mVideo.starlist)
            mStarAdapter.notifyDataSetChanged()
        }else{
            findViewById<RecyclerView>(R.id.actor_recyclerview).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_name).text = mVideo.name
        //条状打分
        findViewById<ScaleRatingBar>(R.id.simpleRatingBar).stepSize = 0.5f
        // Halves the score and rounds away from zero to one decimal: a score of 7.3 gives 3.65,
        // then 3.7.
        val dd = mVideo.score.toDouble() / 2
        // Building the BigDecimal from the double's string keeps its printed digits rather than
        // its exact binary value.
        val bb = BigDecimal(dd.toString(), MathContext.UNLIMITED)
        val aa = bb.setScale(1, BigDecimal.ROUND_UP)
        findViewById<ScaleRatingBar>(R.id.simpleRatingBar).rating = aa.toFloat()
        findViewById<TextView>(R.id.tv_score).text = " " + mVideo.score + "分"
        findViewById<TextView>(R.id.tv_play_num).text = "播放：" + mVideo.hits + "次"
        var tags = ""
        // Joins tags with slashes, so ["a","b"] gives "a/b"; the year then follows one more slash,
        // so an empty tag list leaves text starting with "/".
        for (s in mVideo.tags) {
            if (tags == "") {
                tags = s
                continue
            }else{
                tags = "$tags/$s"
            }
        }
        findViewById<TextView>(R.id.tv_state).text = tags + "/" + mVideo.year
        findViewById<TextView>(R.id.tv_director).text = "导演：" + mVideo.director
        findViewById<TextView>(R.id.tv_intro).text = mVideo.text
    }


    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.iv_close, vipys.xcapp.apk.R.id.top_view -> {
                finish()
            }
        }
    }

    override fun getStateView(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_introduce)
        initView()
        setShowData()
    }


}
