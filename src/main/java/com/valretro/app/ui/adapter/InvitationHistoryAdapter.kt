/*
 * Shows reading-record rows in a RecyclerView, one per ReadBookBean in list. RecyclerView asks
 * getItemCount for the row count. It creates holders through onCreateViewHolder, which inflates
 * item_read_record and looks up its views once. It then calls onBindViewHolder to fill a holder's
 * text views and cover image from the bean at that position. The list is read at bind time, so a
 * new list shows once RecyclerView rebinds.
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
import com.valretro.app.bean.ReadBookBean
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class InvitationHistoryAdapter(var context: Context, var list: List<ReadBookBean>?) : RecyclerView.Adapter<InvitationHistoryAdapter.InvitationHistoryViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder while list
        // is null and the list!! reads there do not run on null.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InvitationHistoryViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        holder.author.text = list!![position].author
        holder.tvChapter.text = list!![position].chapter_name
        holder.time.text = list!![position].addTime
        println("查询数据： ${list!![position].name}")
        // The cover is loaded through QUtils, with a new GlideRoundedCornersTransform built on
        // every bind.
        QUtils.loadImage(holder.ivIcon, list!![position].pic, GlideRoundedCornersTransform(context, 0f, GlideRoundedCornersTransform.CornerType.ALL))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationHistoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_read_record, parent, false)
        return InvitationHistoryViewHolder(view)
    }

    inner class InvitationHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Three views resolve ids through vipys.xcapp.apk.R while the others use com.valretro.app.R;
         * both must resolve to ids present in item_read_record.
         */
        var ivIcon: ImageView = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
        var tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
        var tvChapter: TextView = itemView.findViewById(R.id.item_chapter)
        var author: TextView = itemView.findViewById(R.id.item_author)
        var time: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_time)
    }
}
