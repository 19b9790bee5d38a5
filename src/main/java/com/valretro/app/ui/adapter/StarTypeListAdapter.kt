/*
 * Shows star categories as tiles with a rounded picture and a name. It reuses the item_star_bank
 * layout of StarBankListAdapter, but its items are StarBean. A tap on a picture reports the item's
 * index, and the caller resolves it against its own list.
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
import com.valretro.app.bean.StarBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * 明星分类列表
 */
class StarTypeListAdapter(
    private var context: Context,
    private var mList: List<StarBean>?,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<StarTypeListAdapter.Companion.ViewHolder>() {
    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.item_pic)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
        }
    }

    /**
     * A null list gives zero rows, which keeps the `!!` below from being reached with null.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is only called for positions under getItemCount, so the index is in range for
        // the list given at construction.
        val bean = mList!![position]
        QUtils.loadImage(
            holder.ivIcon,
            bean.pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        holder.tvName.text = bean.name
        holder.ivIcon.setOnClickListener {
            // The position is captured when the row is bound.
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_star_bank, parent, false)
        return ViewHolder(view)
    }

}
