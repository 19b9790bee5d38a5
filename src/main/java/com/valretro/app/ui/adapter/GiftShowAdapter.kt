/*
 * Shows a list of GiftBean rows in one of two layouts: a month cell that shows only a number, or a
 * gift cell with picture, name and price. mType chooses the layout for the whole list.
 * getItemViewType returns mType for every position, so onCreateViewHolder inflates a single
 * layout, and onBindViewHolder dispatches on the holder class. The row at onIndex gets a distinct
 * background. Taps only forward the position to onClick, so the caller decides the selection and
 * pushes it back through setOptIndex, which rebinds every row.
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
import com.valretro.app.bean.GiftBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

class GiftShowAdapter(
        var context: Context,
        var mList: MutableList<GiftBean>,
        var onClick: OnRecyclerViewClickListener
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * setOptIndex is called. An index outside the list highlights no row.
     */
    private var onIndex = 0
    /**
     * Layout mode shared by all rows. It defaults to the month layout until setModuleType changes
     * it.
     */
    private var mType = TYPE_MONTH

    companion object {
        class GiveViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
            val layout: ConstraintLayout = itemview.findViewById(R.id.root_layout)
            val ivPic: ImageView = itemview.findViewById(R.id.item_pic)
            val tvName: TextView = itemview.findViewById(R.id.item_name)
            val tvNum: TextView = itemview.findViewById(R.id.item_num)

        }

        class MonthViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
            val layout: ConstraintLayout = itemview.findViewById(R.id.root_layout)
            val tvNum: TextView = itemview.findViewById(R.id.item_num)
        }

        const val TYPE_MONTH = 1
        const val TYPE_GIVE = 2
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Position is ignored, so a list never mixes month and gift rows.
     */
    override fun getItemViewType(position: Int): Int {
        return mType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class, not the position, decides which binder runs. It matches whichever
        // layout onCreateViewHolder inflated for the current mType.
        if (holder is GiveViewHolder) {
            setGiftView(holder, position)
        } else if (holder is MonthViewHolder) {
            setMonthView(holder, position)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder
        // Any viewType other than TYPE_MONTH falls through to the gift layout, including unknown
        // values passed to setModuleType.
        if (viewType == TYPE_MONTH) {
            val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_give_month, parent, false)
            holder = MonthViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_give_gift, parent, false)
            holder = GiveViewHolder(view)
        }
        return holder
    }

    private fun setGiftView(holder: GiveViewHolder, position: Int) {
        val bean = mList[position]
        QUtils.loadImage(holder.ivPic, bean.pic)
        holder.tvName.text = bean.name
        holder.tvNum.text = bean.cion.toString() + "书币"
        // Both branches set a background because holders are recycled. A row that was highlighted
        // before would otherwise keep its highlight after scrolling or a selection change.
        if (position == onIndex) {
            holder.layout.background = QUtils.getGradientDrawable(
                    context,
                    4,
                    R.color.color_fff8,
                    1,
                    R.color.theme_color
            )
        } else {
            holder.layout.background = QUtils.getGradientDrawable(
                    context,
                    0,
                    R.color.white
            )
        }
        // The listener captures the position at bind time and does not touch onIndex. Each
        // notifyDataSetChanged rebinds it with the current position.
        holder.layout.setOnClickListener {
            onClick.click(position)
        }
    }

    private fun setMonthView(holder: MonthViewHolder, position: Int) {
        holder.tvNum.text = mList[position].num.toString()
        if (position == onIndex) {
            holder.layout.background = QUtils.getGradientDrawable(
                    context,
                    4,
                    R.color.white,
                    1,
                    R.color.color_2f8
            )
        } else {
            holder.layout.background = QUtils.getGradientDrawable(
                    context,
                    4,
                    R.color.color_ecf
            )
        }
        holder.layout.setOnClickListener {
            onClick.click(position)
        }
    }

    fun setModuleType(type: Int) {
        this.mType = type
        // Every row is rebound so the new view type takes effect on rows already on screen.
        notifyDataSetChanged()
    }

    fun setOptIndex(index: Int) {
        this.onIndex = index
        // Rebinding all rows both clears the old highlight and draws the new one.
        notifyDataSetChanged()
    }
}
