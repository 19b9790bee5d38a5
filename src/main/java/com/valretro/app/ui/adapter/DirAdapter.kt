/*
 * Shows a list of Chapter items in a RecyclerView, each row with a name, an optional rounded image
 * and a lock badge. setList swaps in a new list and redraws every row. Row taps go to the listener
 * as the adapter position, so the caller indexes into the same list it passed in.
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
import com.valretro.app.bean.Chapter
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class DirAdapter(private var context : Context,
                 private var list : List<Chapter>?,
                 private var onRecyclerViewClickListener: OnRecyclerViewClickListener) : RecyclerView.Adapter<DirAdapter.Companion.DirViewHolder>() {
    /**
     * A null list counts as zero rows, so the adapter can be created before any chapters arrive.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the view.
     */
    fun setList(list : List<Chapter>?){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DirViewHolder, position: Int) {
        holder.tvName.setText(list!![position].name)
        // Only the position is passed, not the Chapter itself.
        holder.root.setOnClickListener {
            onRecyclerViewClickListener.click(position)
        }
        // Only a non-empty pic shows and loads the image; otherwise the view is hidden and cleared.
        if (list!![position].pic!="") {
            holder.ivImg.visibility = View.VISIBLE
            QUtils.loadImage(
                holder.ivImg,
                list!![position].pic,
                GlideRoundedCornersTransform(
                    context,
                    4f,
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
        } else {
            holder.ivImg.visibility = View.GONE
            holder.ivImg.setImageDrawable(null)
        }
        // pay 3 shows the unlock icon, 0 shows no badge, and any other value shows the lock icon;
        // for example, pay 1 gives the lock. The icon branches clear the text so that only the
        // drawable shows.
        if (list!![position].pay == 3) {
            holder.tvState.setText("")
            holder.tvState.background = context.getDrawable(R.mipmap.icon_unlock)
        } else if (list!![position].pay == 0) {
            holder.tvState.background = null
        } else {
            holder.tvState.setText("")
            holder.tvState.background = context.getDrawable(R.mipmap.icon_lock)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dir, parent, false)
        return DirViewHolder(view)
    }

    companion object{
        public const val TYPE_FIRST = 1

        /**
         * Finds the row's views once when the holder is created, so binding does not search the
         * layout again.
         */
        class DirViewHolder(itemView : View): RecyclerView.ViewHolder(itemView){
            val tvName = itemView.findViewById<TextView>(R.id.itemDir_tv_name)
            val tvState = itemView.findViewById<TextView>(R.id.itemDir_tv_state)
            val root = itemView.findViewById<ConstraintLayout>(R.id.itemDir_root)
            val ivImg = itemView.findViewById<ImageView>(vipys.xcapp.apk.R.id.item_img)
        }
    }
}
