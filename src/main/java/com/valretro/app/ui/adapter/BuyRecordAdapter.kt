/*
 * Lists book purchase records in a RecyclerView using the item_read_record row layout. Each row
 * shows the book's cover, name and author, plus the count of chapters from nums and the total
 * spent from cion, each put into a fixed label. A null list shows no rows, and a tap reports the
 * row's position to the supplied click listener.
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
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class BuyRecordAdapter(
    var context: Context,
    var list: List<Book>?,
    var click: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<BuyRecordAdapter.ReadViewHolder>() {

    override fun getItemCount(): Int = if (list == null) 0 else list?.size!!


    override fun onBindViewHolder(holder: ReadViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        holder.author.text = list!![position].author
        holder.tvChapter.text = "已购买: ${list!![position].nums}话"
        holder.tvConsume.text = "总消耗：${list!![position].cion}"

        // The cover loads with a zero corner radius, so it keeps square corners, unlike the covers
        // in the other book adapters.
        QUtils.loadImage(holder.ivIcon,list!![position].pic,GlideRoundedCornersTransform(context,0f,GlideRoundedCornersTransform.CornerType.ALL))

        // Each bind replaces the row's listener, so a reused row reports the position it was most
        // recently bound to.
        holder.layout.setOnClickListener {
            click.click(position)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReadViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.item_read_record, parent, false)

        return ReadViewHolder(v)
    }

    inner class ReadViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var layout: ConstraintLayout = itemView.findViewById(R.id.layout)
        var ivIcon: ImageView = itemView.findViewById(R.id.item_img)
        var tvName: TextView = itemView.findViewById(R.id.item_name)
        var tvChapter: TextView = itemView.findViewById(R.id.item_chapter)
        var author: TextView = itemView.findViewById(R.id.item_author)
        var tvConsume: TextView = itemView.findViewById(R.id.item_consume)
        var time: TextView = itemView.findViewById(R.id.item_time)

    }

}
