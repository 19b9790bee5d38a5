/*
 * Binds the server's home modules as rows. Each row has a title, a three-column grid of covers, a
 * "more" link, and, on even rows only, an ad image. Clicks leave the adapter by three paths. A
 * cover tap calls onClick.click(1, vid) through a nested HomeModuleItemAdapter. A "more" tap calls
 * click(2, position). An ad tap posts event 2088 with the ad's VideoBean on the default EventBus.
 * The public mAdList is read at bind time, so ads appear only on rows bound after it is filled.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.HomeBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     @Description: 根据服务器模块数量设置
 * </pre>
 */
class HomeModuleAdapter(
    private var context: Context,
    private var mList: List<HomeBean.ModuleView>?,
    private var onClick: OnRecyclerViewIndexClick
) : RecyclerView.Adapter<HomeModuleAdapter.Companion.ViewHolder>() {

    // 显示的广告图下标
    var adIndex = 0
    // 广告位集合
    var mAdList: MutableList<VideoBean> = ArrayList()

    /**
     * When mList is null this returns 0, so onBindViewHolder is never called and its mList!! is
     * not reached.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList!![position]
        // 设置模块标题
        holder.ivTitle.text = bean.name
        FontUtils.setTextBold(holder.ivTitle)
        // 设置封面列表
        var videoList = bean.vod
        // An empty vod list takes the else branch, which clears the grid instead of building an
        // empty adapter.
        if (videoList.size > 0) {
            // Three spans in vertical orientation fill rows of three. For example, 7 covers take 3
            // rows, the last holding one cover.
            val linearLayoutManager = GridLayoutManager(context, 3)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            holder.recyclerview.layoutManager = linearLayoutManager
            // 设置底部margin
            QUtils.setBottomMargin(holder.recyclerview)

            // A new item adapter is built on every bind. The listener captures this row's
            // videoList, so the cell index p becomes that module's vid, sent with action code 1.
            val adapter = HomeModuleItemAdapter(context, videoList, object : OnRecyclerViewClickListener {
                override fun click(p: Int) {
                    onClick.click(1, videoList[p].vid)
                }
            })
            holder.recyclerview.adapter = adapter
        } else {
            // A recycled holder may still carry the previous module's grid adapter. Clearing it
            // stops old covers from showing.
            holder.recyclerview.adapter = null
        }

        // 设置广告位
        if (position % 2 == 0) {
            // Each even-position row shows the entry at position / 2, so ads are used in row
            // order until mAdList runs out.
            adIndex = position / 2
            // For example, position 4 gives adIndex 2, so the ad shows only if mAdList holds at
            // least 3 entries.
            if (mAdList.size > adIndex) {
                QUtils.loadImage(
                    holder.ivAd,
                    mAdList[adIndex].pic,
                    GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
                )
                // The views are set visible explicitly because the holder may be recycled from a
                // row that hid them.
                holder.ivAd.visibility = View.VISIBLE
                holder.tvAdHint.visibility = View.VISIBLE
                var url = mAdList[adIndex].share_url
                val adBean = mAdList[adIndex]
                // 广告点击，通过事件总线发送广告点击事件
                holder.ivAd.setOnClickListener {
                    // The listener posts the adBean captured for this row, so later changes to
                    // adIndex do not change which ad is reported.
                    EventBus.getDefault().post(MessageEventBase(2088, adBean))
                }
                adIndex++
            } else {
                // Even rows past the end of mAdList hide both the image and its hint.
                holder.ivAd.visibility = View.GONE
                holder.tvAdHint.visibility = View.GONE
            }
        } else {
            // Odd positions never show an ad.
            holder.ivAd.visibility = View.GONE
            holder.tvAdHint.visibility = View.GONE
        }

        // 点击更多
        holder.tvMore.setOnClickListener {
            // Action code 2 carries the row position, while code 1 carries a vid. The receiver
            // tells the two apart by that first argument.
            onClick.click(2, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false, so the parent's layout params apply but RecyclerView attaches the
        // view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_module, parent, false)
        return ViewHolder(view)
    }

    // 定义视图
    companion object {
        /**
         * Looks up the row's title, grid, ad image, "more" link and ad hint once, when the holder
         * is created, so binds reuse them.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivTitle: TextView = itemView.findViewById(R.id.item_title)
            var recyclerview: RecyclerView = itemView.findViewById(vipys.xcapp.apk.R.id.recyclerview)
            var ivAd: ImageView = itemView.findViewById(R.id.item_ad_view)
            var tvMore: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.tv_more_star)
            var tvAdHint: TextView = itemView.findViewById(R.id.tv_ad_hint)
        }
    }
}
