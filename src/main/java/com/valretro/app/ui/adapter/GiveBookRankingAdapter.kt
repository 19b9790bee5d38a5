/*
 * Binds ranking entries from RankingBean into one row layout that holds a rank number, avatar,
 * name, amount and VIP badge. mType controls the wording and the numbering: type 1 shows num with
 * one unit suffix, while every other type shows it with a coin suffix. Types 1 and 2 start
 * numbering at 4 instead of 1. A null list is treated as empty.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.RankingBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ResUtil

class GiveBookRankingAdapter(
        var context: Context,
        var mList: MutableList<RankingBean>?,
        var onClick: OnRecyclerViewClickListener?,
        var mType: Int = 0
) :
    RecyclerView.Adapter<GiveBookRankingAdapter.Companion.CommentViewHolder>() {

    companion object {
        class CommentViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
            val tvIndex: TextView = itemview.findViewById(R.id.item_index)
            val tvPic: CircleImageView = itemview.findViewById(R.id.item_head)
            val tvName: TextView = itemview.findViewById(R.id.item_name)
            val tvNum: TextView = itemview.findViewById(R.id.item_num)
            val imVip:ImageView = itemview.findViewById(R.id.item_vip_grade)
        }
    }

    override fun getItemCount(): Int {
        // Null mList reports zero rows, so onBindViewHolder is never called with a null list.
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // The !! is reached only after getItemCount returned a nonzero size from this same list.
        val bean = mList!![position]
        holder.tvName.text = bean.name
        if(mType==1){
            holder.tvNum.text="${bean.num}张月票"
        }else{
            holder.tvNum.text="${bean.num}书币"
        }
        if(mType==1||mType==2){
            // Example: with mType 2, position 0 shows "4" and position 2 shows "6". With mType 0,
            // position 0 shows "1".
            holder.tvIndex.text="${position+4}"
        }else{
            holder.tvIndex.text="${position+1}"
        }
        QUtils.loadImage(holder.tvPic,bean.pic)
        // The badge resource is found by building its name from the grade, so grade 3 looks up
        // icon_vip_3.
        if (bean.vipGrade>0){
            val resID = ResUtil.getMipmapId(
                context,
                "icon_vip_${bean.vipGrade}"
            )
            holder.imVip.setImageDrawable(context.getDrawable(resID))
        }else{
            // Clearing the image matters because a recycled row may still show a previous entry's
            // badge.
            holder.imVip.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CommentViewHolder {
        val view: View = LayoutInflater.from(context)
                .inflate(R.layout.item_user_give_ranking, parent, false)
        return CommentViewHolder(view)
    }

}
