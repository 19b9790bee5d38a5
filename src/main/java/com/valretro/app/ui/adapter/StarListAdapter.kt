/*
 * Lists videos with a rounded cover picture, a name and a state text, inflated from
 * item_record_vod. Unlike the sibling adapters, a tap on the cover sends the video's vid rather
 * than its list position to the OnRecyclerViewClickListener. Each bind sets the text, starts the
 * image load and sets the click listener for that row.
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
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * 影视列表
 */
class StarListAdapter(
    private var context: Context,
    private var mList: List<VideoBean>,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<StarListAdapter.Companion.OneViewHolder>() {
    companion object {
        /**
         * Holds the views looked up from item_record_vod.
         */
        class OneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
            val ivPic: ImageView = itemView.findViewById(R.id.item_pic)
            val ivState: ImageView = itemView.findViewById(R.id.item_change_state)
            val tvUpdate: TextView = itemView.findViewById(R.id.item_update)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: OneViewHolder, position: Int) {
        // mList is non-null here, so indexing needs no null handling.
        val bean = mList[position]
        holder.tvName.text = bean.name
        // The bean's state string goes into the update label.
        holder.tvUpdate.text = bean.state
        QUtils.loadImage(
            holder.ivPic,
            bean.pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        holder.ivPic.setOnClickListener {
            // The listener receives bean.vid, so the caller gets an id it can use directly,
            // without looking the item up in the list again.
            onClick.click(bean.vid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_record_vod, parent, false)
        return OneViewHolder(view)
    }

}
