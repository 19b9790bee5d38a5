/*
 * Shows a ranking page as a list of modules, each with a title, a "more" button and a nested
 * RecyclerView of stars. onBindViewHolder picks the layout for each nested list from mType and the
 * row position, then hands that module's star list to HomeStarAdapter or StarBankListAdapter. Taps
 * inside a nested list come back as an index, are turned into that star's module id and go to the
 * shared OnRecyclerViewIndexClick with code 1. A tap on "more" sends code 2 and the outer row
 * position instead.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.StarListBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.inf.OnRecyclerViewIndexClick

/**
 * 明星排行榜分类
 */
class StarBankAdapter(
    private var context: Context,
    private var mList: List<StarListBean>?,
    private var mType: Int,
    private var onClick: OnRecyclerViewIndexClick
) : RecyclerView.Adapter<StarBankAdapter.Companion.ViewHolder>() {
    companion object {
        /**
         * Each row holds its own nested RecyclerView, so every module scrolls and lays out on its
         * own.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: TextView = itemView.findViewById(R.id.item_title)
            val tvMore: TextView = itemView.findViewById(R.id.item_more)
            val recyclerView: RecyclerView = itemView.findViewById(vipys.xcapp.apk.R.id.recyclerview)
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder and its `!!` are only reached when
        // mList is non-null.
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList!![position]
        holder.tvTitle.text = bean.name
        // Only the first row in mType 1 becomes a horizontal strip. For example, with mType 1, row
        // 0 is horizontal and row 1 is a grid; with mType 2, row 0 is also a grid.
        if ((mType == 1) and (position == 0)) {
            // A new layout manager and adapter are set on every bind, replacing whatever a
            // recycled holder showed before.
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            holder.recyclerView.layoutManager = layoutManager
            val adapter = HomeStarAdapter(context, bean.star, object : OnRecyclerViewClickListener {
                override fun click(position: Int) {
                    // The nested adapter reports an index into bean.star. Each element is cast to
                    // StarListBean.Module so its id can be sent with code 1.
                    onClick.click(1, (bean.star[position] as StarListBean.Module).id)
                }
            })
            holder.recyclerView.adapter = adapter
        } else {
            // Three columns, so a module with 7 stars lays out as rows of 3, 3 and 1.
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            holder.recyclerView.layoutManager = gridLayoutManager
            val adapter =
                StarBankListAdapter(context, bean.star, object : OnRecyclerViewClickListener {
                    override fun click(position: Int) {
                        onClick.click(1, (bean.star[position] as StarListBean.Module).id)
                    }
                })
            holder.recyclerView.adapter = adapter
        }

        holder.tvMore.setOnClickListener {
            // Code 2 sets this apart from star taps. The position is the one captured at bind
            // time.
            onClick.click(2, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_star_bank_module, parent, false)
        return ViewHolder(view)
    }

}
