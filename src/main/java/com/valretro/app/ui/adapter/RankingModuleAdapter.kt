/*
 * Displays a list of VideoBean items as ranked rows in a RecyclerView, one inflated
 * item_ranking_module_layout per item. onBindViewHolder fills each row with the item's image (4f
 * rounded corners), its text fields, a rank number taken from the adapter position, a VIP marker
 * and a favourite star. Taps are not handled here. They go to the OnRecyclerViewIndexClick passed
 * in, as an action code plus the row position, so the caller decides what a row tap or a star tap
 * does. A null list gives an empty view.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class RankingModuleAdapter(private var context: Context, private var mList: MutableList<VideoBean>?, private var onClick: OnRecyclerViewIndexClick):RecyclerView.Adapter<RankingModuleAdapter.Companion.ViewHolder>() {

    companion object {
        /**
         * Each view is looked up once, when its row is inflated, so later binds of a recycled row
         * skip findViewById.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivLayout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
            val ivIcon: ImageView = itemView.findViewById(R.id.item_pic)
            val ivRanking: TextView = itemView.findViewById(R.id.item_ranking_pic)
            val ivVip: ImageView = itemView.findViewById(R.id.item_vip)
            val ivCollect: ImageView = itemView.findViewById(R.id.item_collect)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
            val tvScore: TextView = itemView.findViewById(R.id.item_score)
            val tvAuthor: TextView = itemView.findViewById(R.id.item_author)
            val tvHint: TextView = itemView.findViewById(R.id.item_text_hint)
            val tvHot: TextView = itemView.findViewById(R.id.item_hot_num)
            val tvPlay: TextView = itemView.findViewById(R.id.item_play)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder, which uses mList!!, is never asked
        // to bind anything.
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        // position indexes mList directly, so mList must not shrink unless the caller also
        // notifies the adapter.
        val itemData = mList!![position]
        QUtils.loadImage(holder.ivIcon,itemData.pic,
            GlideRoundedCornersTransform(
                context,
                4f,
                GlideRoundedCornersTransform.CornerType.ALL
            ))

        holder.tvName.text = itemData.name
        holder.tvAuthor.text = itemData.actor
        holder.tvHint.text = itemData.text
        holder.tvScore.text = itemData.score
        holder.tvHot.text = itemData.hits.toString() + " 热度值"

        holder.ivCollect.background = QUtils.getGradientDrawable(context,4,R.color.color_ee)
        holder.tvPlay.background  = QUtils.getGradientDrawable(context,4,R.color.color_ee)

        // Ranks are one-based: position 0 shows "1".
        holder.ivRanking.text = (position+1).toString()

        // Positions 0–2 get their own medal backgrounds and white text. Any later position uses
        // one shared background with color_66 text, so position 5 shows "6" on icon_ranking_more.
        // Every branch sets both the background and the colour because recycled holders keep the
        // styling of the row they last showed.
        when(position){
            0 -> {

                holder.ivRanking.setBackgroundResource(R.mipmap.icon_ranking_1)
                holder.ivRanking.setTextColor(context.getColor(R.color.white))
            }
            1 -> {
                holder.ivRanking.setBackgroundResource(R.mipmap.icon_ranking_2)
                holder.ivRanking.setTextColor(context.getColor(R.color.white))
            }
            2 -> {
                holder.ivRanking.setBackgroundResource(R.mipmap.icon_ranking_3)
                holder.ivRanking.setTextColor(context.getColor(R.color.white))
            }
            else -> {
                holder.ivRanking.setBackgroundResource(R.mipmap.icon_ranking_more)
                holder.ivRanking.setTextColor(context.getColor(R.color.color_66))
            }
        }

        // Only pay == 1 shows the VIP mark; any other value hides it with GONE. Both branches are
        // needed because a reused holder may still show the mark.
        if (itemData.pay == 1){
            holder.ivVip.visibility = View.VISIBLE
        }else{
            holder.ivVip.visibility = View.GONE
        }

        // fav == 1 shows the selected star; any other value shows the unselected one.
        if (itemData.fav == 1){
            holder.ivCollect.setImageDrawable(context.getDrawable(R.mipmap.icon_ranking_star_select))
            //图片选中
        }else{
            //图片不选中
            holder.ivCollect.setImageDrawable(context.getDrawable(R.mipmap.icon_ranking_star_unselect))
        }


        holder.ivLayout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Code 1 means the whole row was tapped, passed with the position this row was
                // bound at.
                onClick.click(1,position)
            }

        })

        holder.ivCollect.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                // Code 2 means the favourite star was tapped, so the caller can tell a star tap
                // from a row tap by the first argument.
                onClick.click(2,position)

            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_ranking_module_layout,parent,false)
        return Companion.ViewHolder(view)
    }
}
