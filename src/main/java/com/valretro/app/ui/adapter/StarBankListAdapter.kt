/*
 * Shows one module's stars as image tiles with names, used as the grid inside StarBankAdapter. A
 * tap on an image reports only that item's index through OnRecyclerViewClickListener, and the
 * caller maps it back to a star.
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
import com.valretro.app.bean.StarListBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * 排行榜
 */
class StarBankListAdapter(
    private var context: Context,
    private var mList: List<StarListBean.Module>?,
    private var onClick: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<StarBankListAdapter.Companion.ViewHolder>() {
    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.item_pic)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero items, so the `!!` in onBindViewHolder is never reached with
        // null.
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList!![position]
        // The picture is loaded with all four corners rounded by 4.
        QUtils.loadImage(
            holder.ivIcon,
            bean.pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        holder.tvName.text = bean.name
        holder.ivIcon.setOnClickListener {
            // This is the index within this module's list, captured at bind time, not a star id.
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_star_bank, parent, false)
        return ViewHolder(view)
    }

}
