/*
 * Shows the settings options as rows of an icon and a name, and passes the position of a tapped
 * row to the given click listener. The list may be null, and the adapter then reports zero rows.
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
import com.valretro.app.bean.SettingOption
import com.valretro.app.inf.OnRecyclerViewClickListener

class MineAdapter(
    private var context: Context,
    private var list: List<SettingOption>?,
    private var clickListener: OnRecyclerViewClickListener
) : RecyclerView.Adapter<MineAdapter.Companion.MineViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never called and its non-null
        // assertions on the list are never reached.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: MineViewHolder, position: Int) {
        holder.ivIcon.setImageDrawable(context.getDrawable(list!![position].icon))
        holder.tvName.text = list!![position].name
        // The click reports the position this row was bound at, not the option itself, so the
        // receiver has to look up the option in the same list.
        holder.layout.setOnClickListener {
            clickListener.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_mine, parent, false)
        return MineViewHolder(view)
    }

    companion object {
        class MineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon = itemView.findViewById<ImageView>(R.id.itemMine_iv_icon)
            val tvName = itemView.findViewById<TextView>(R.id.itemMine_tv_name)
            val layout = itemView.findViewById<ConstraintLayout>(R.id.itemMine_root)
        }
    }
}
