/*
 * Adapter for the video history list: it shows each VideoBean as a row and passes clicks back
 * through one OnRecyclerViewClickListener. The constructor's type decides the row layout for the
 * whole list. Type 1 rows carry a section header, a VIP badge and a selection icon; other types
 * show a plain cover-and-name row. A Boolean list kept parallel to the data records which rows are
 * selected. setMode shows or hides the selection icons, choose and chooseAll change the selection,
 * deleteList reads it, and setListData replaces the data and clears every selection.
 */
package com.valretro.app.ui.adapter

import android.annotation.SuppressLint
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
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import java.util.Collections

class MineHistoryAdapter(
    context: Context,
    list: List<VideoBean>?,
    onClick: OnRecyclerViewClickListener,
    type: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list: List<VideoBean>?
    private val context: Context

    private var onClick: OnRecyclerViewClickListener
    private var mType: Int
    /**
     * Holds one Boolean per entry in list, at the same index, and starts all false. It stays null
     * only when the adapter is built with a null list and setListData has not been called.
     */
    private var listState // 选中状态
            : MutableList<Boolean>? = null
    private var mTitle = false
    private var mTitle1 = false

    /**
     * 控制编辑状态下的选择删除
     */
    private var mode = false
    /**
     * Fills listState with one false per item so every row starts unselected; with a null list
     * nothing is created and getItemCount reports 0.
     */
    init {
        this.list = list
        this.onClick = onClick
        this.context = context
        mType = type
        if (list != null) {
            listState = ArrayList()
            for (i in list.indices) {
                (listState as ArrayList<Boolean>).add(false)
            }
        }
    }

    /**
     * Every position returns the same value, so all rows share the one layout picked by the
     * constructor's type.
     */
    override fun getItemViewType(position: Int): Int {
        return mType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only viewType 1 gets the richer item_history row; any other value, including the default
        // 0, falls back to item_mine_history.
        return if (viewType == 1) {
            MoreViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_history, parent, false)
            )
        } else {
            OtherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_history, parent, false))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is MoreViewHolder) {
            moreViewShow(holder, position)
        } else if (holder is OtherViewHolder) {
            otherViewShow(holder, position)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun moreViewShow(
        holder: MoreViewHolder,
        position: Int
    ) {
        val bean = list!![position]
        Logger.i("mTitle", "$mTitle---$position")
        if (bean.type == "7" || bean.type == "0") {
            // The section headers follow list order: the first row of type "7" or "0" in the list
            // shows the header and later ones hide it, and likewise for the other rows, so
            // rebinding after a scroll keeps each header on its row.
            if (list!!.indexOfFirst { it.type == "7" || it.type == "0" } == position) {
                holder.tvTitle.visibility = View.VISIBLE
                mTitle = true
                holder.tvTitle.text = "一周内"
            } else {
                holder.tvTitle.visibility = View.GONE
            }
        } else {
            // Example: for types ["7","0","3","5"], position 0 shows "一周内", position 2 shows "更早",
            // and positions 1 and 3 hide the header. The index is looked up on every bind, so each
            // bind scans the list.
            if (list!!.indexOfFirst { it.type != "7" && it.type != "0" } == position) {
                holder.tvTitle.visibility = View.VISIBLE
                mTitle1 = true
                holder.tvTitle.text = "更早"
            } else {
                holder.tvTitle.visibility = View.GONE
            }
        }
        // Loads the cover with all four corners rounded by 4f through the shared QUtils image
        // loader.
        QUtils.loadImage(holder.ivCover, bean.pic, GlideRoundedCornersTransform(context,4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvName.text = bean.name
        holder.tvOther.text = bean.duration.toString()
        // The cover reports the row position when the adapter type is 1 and the item's vid
        // otherwise.
        holder.ivCover.setOnClickListener {
            if (mType == 1) {
                onClick.click(position)
            } else {
                onClick.click(list!![position].vid)
            }
        }
        // The selection icon and the whole row both report the position, so the listener handles
        // them in the same way as a type 1 cover tap.
        holder.ivState.setOnClickListener {
            onClick.click(position)
        }
        holder.rootLayout.setOnClickListener {
            onClick.click(position)
        }
        if (bean.pay == 1) {
            holder.ivVip.visibility = View.VISIBLE
        } else {
            holder.ivVip.visibility = View.GONE
        }
        // In edit mode the icon shows this row's listState value, checked or unchecked; in normal
        // mode it is hidden.
        if (mode) {
            holder.ivState.visibility = View.VISIBLE
            if (listState!![position]) {
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_checked))
            } else {
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_check_not))
            }
        } else {
            holder.ivState.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun otherViewShow(
        holder: OtherViewHolder,
        position: Int
    ) {
        // The compact row hides the extra text, and only the cover is clickable; it reports the
        // item's vid.
        val bean = list!![position]
        QUtils.loadImage(holder.ivCover, bean.pic, GlideRoundedCornersTransform(context,4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvName.text = bean.name
        holder.tvOther.visibility = View.GONE
        holder.ivCover.setOnClickListener {
            onClick.click(list!![position].vid)
        }
    }

    override fun getItemCount(): Int {
        return if (list == null) {
            0
        } else {
            list!!.size
        }
    }

    /**
     * 控制状态
     *
     * @param mode true编辑状态，false普通状态
     */
    fun setMode(mode: Boolean) {
        // Selections are kept when the mode changes; the full refresh rebinds every row so every
        // icon appears or disappears together.
        this.mode = mode
        mTitle = false
        mTitle1 = false
        notifyDataSetChanged()
    }

    /**
     * 切换选择
     *
     * @param position 位置
     */
    fun choose(position: Int) {
        mTitle = false
        mTitle1 = false
        // Flips one row's selection, then redraws the whole list rather than only that row.
        listState!![position] = !listState!![position]
        notifyDataSetChanged()
    }

    /**
     * 全选/全不选
     */
    fun chooseAll() {
        // If any row is unselected, all rows become selected; otherwise all are cleared. Example:
        // [true,false] gives [true,true], and [true,true] gives [false,false]. An empty or null
        // list changes nothing.
        if (list != null && list!!.size > 0) {
            if (listState!!.contains(false)) {
                Collections.fill(listState!!, true)
            } else {
                Collections.fill(listState!!, false)
            }
            notifyDataSetChanged()
        }
    }

    //获取选中待删除的列表
    val deleteList: List<VideoBean>
        get() {
            // Walks listState by index and collects the matching list items in list order.
            // Example: states [false,true,true] return items 1 and 2.
            if (listState == null) {
                return ArrayList()
            }
            val beans = ArrayList<VideoBean>()
            for (i in listState!!.indices) {
                if (listState!![i]) {
                    beans.add(list!![i])
                }
            }
            return beans
        }

    @SuppressLint("NotifyDataSetChanged")
    fun setListData(list: List<VideoBean>) {
        // A new state list is built for the new data, so earlier selections are dropped; the edit
        // mode is left as it was.
        listState = ArrayList()
        for (i in list.indices) {
            (listState as ArrayList<Boolean>).add(false)
        }
        this.list = ArrayList()
        this.list = list
        notifyDataSetChanged()
    }

    companion object {
        class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: TextView
            val ivCover: ImageView
            val tvName: TextView
            val tvOther: TextView
            val ivVip: ImageView
            val ivState: ImageView
            val rootLayout: ConstraintLayout

            init {
                tvTitle = itemView.findViewById(R.id.item_title)
                ivCover = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
                tvName = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
                tvOther = itemView.findViewById(R.id.item_other)
                ivVip = itemView.findViewById(R.id.item_vip)
                ivState = itemView.findViewById(R.id.item_state)
                rootLayout = itemView.findViewById(vipys.xcapp.apk.R.id.root_layout)
            }
        }

        class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivCover: ImageView
            val tvName: TextView
            val tvOther: TextView

            init {
                ivCover = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
                tvName = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
                tvOther = itemView.findViewById(R.id.item_other)
            }
        }
    }
}
