/*
 * Shows a list of VideoBean records in one of three row layouts and adds a selection mode in which
 * each row shows a checked or unchecked icon. The layout is picked once by mType and used for
 * every row. Selection is kept in listState, a Boolean list that runs alongside mList by index.
 * Callers switch the icons on or off with setMode, toggle one row with choose or all rows with
 * chooseAll, and read the selected beans back with getDeleteList. setListData swaps in a new list
 * and clears every selection, and a tap on a row's picture reports its position through
 * onClick.click.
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

import com.freddy.silhouette.widget.button.SleTextButton
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

import java.util.Collections

/**
 * @description 喜欢记录
 */
class CollectRecordAdapter(private var context: Context, private var mList: List<VideoBean>, private var mType: Int, private var onClick: OnRecyclerViewClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, every row that is bound shows its check icon; when false the icon is GONE.
     * setMode changes this and rebinds all rows.
     */
    private var mode = false
    /**
     * Holds one flag per item of mList, at the same index, where true means selected. It must stay
     * as long as mList, because the bind methods and getDeleteList index both lists with the same
     * position.
     */
    private var listState: MutableList<Boolean>? = null


    /**
     * Starts every item unselected, so a list of 3 beans gives [false, false, false].
     */
    init {
        if (null != mList) {
            listState= ArrayList()
            for (i in mList.indices) {
                listState?.add(false)
            }
        }
    }

    /**
     * View-type values passed to onCreateViewHolder; getItemViewType returns mType for every row,
     * so one adapter never mixes these layouts.
     */
    companion object {
        const val MODULE_TYPE_ONE = 0
        const val MODULE_FOUR_TWO = 1
        const val MODULE_FOUR_THREE = 2

        /**
         * Views of the item_record_vod row: picture, name, update text and check icon.
         */
        class OneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
            val ivState: ImageView = itemView.findViewById(R.id.item_change_state)
            val ivPic: ImageView = itemView.findViewById(R.id.item_pic)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
            val tvUpdate: TextView = itemView.findViewById(R.id.item_update)

        }

        /**
         * Views of the home_special_layout row: picture, title and check icon.
         */
        class TwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView
            val tvTitle: TextView
            val ivState:ImageView

            init {
                ivIcon = itemView.findViewById(R.id.item_pic)
                tvTitle = itemView.findViewById(R.id.item_title)
                ivState = itemView.findViewById(R.id.item_change_state)
            }
        }

        /**
         * Views of the item_record_s_vod row: picture, name button, hits, zan count and check
         * icon.
         */
        class ThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView
            val ivState: ImageView
            val tvName: SleTextButton
            val tvHits: TextView
            val tvZan: TextView

            init {
                ivIcon = itemView.findViewById(R.id.item_pic)
                tvHits = itemView.findViewById(R.id.tv_hits)
                tvName = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
                tvZan = itemView.findViewById(R.id.tv_zan)
                ivState = itemView.findViewById(R.id.item_change_state)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mType
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * Values other than 0, 1 and 2 fall back to the same layout and holder as MODULE_TYPE_ONE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            MODULE_TYPE_ONE -> {
                val itemNoTitle = layoutInflater.inflate(R.layout.item_record_vod, parent, false)
                holder = OneViewHolder(itemNoTitle)
            }
            MODULE_FOUR_TWO -> {
                val itemType2 = layoutInflater.inflate(R.layout.home_special_layout, parent, false)
                holder = TwoViewHolder(itemType2)
            }
            MODULE_FOUR_THREE -> {
                val itemType3 = layoutInflater.inflate(R.layout.item_record_s_vod, parent, false)
                holder = ThreeViewHolder(itemType3)
            }
            else -> {
                val itemType4 = layoutInflater.inflate(R.layout.item_record_vod, parent, false)
                holder = OneViewHolder(itemType4)
            }
        }
        return holder
    }

    /**
     * Chooses the bind method by holder class, not by view type; every holder made by
     * onCreateViewHolder is one of these three classes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OneViewHolder -> {
                oneViewShow(holder, position)
            }
            is TwoViewHolder -> {
                twpViewShow(holder, position)
            }
            is ThreeViewHolder -> {
                threeViewShow(holder, position)
            }
        }

    }


    /**
     * Fills the row from the bean's name, state and pic, rounding the picture's corners through
     * GlideRoundedCornersTransform with 4f and CornerType.ALL.
     */
    private fun oneViewShow(holder: OneViewHolder, position: Int) {
        var bean = mList[position]
        holder.tvName.text = bean.name
        holder.tvUpdate.text = bean.state
        QUtils.loadImage(holder.ivPic, bean.pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        if (mode){
            holder.ivState.visibility = View.VISIBLE
            // listState must hold an entry at this position: the !! throws if listState is null,
            // and get throws if listState is shorter than mList.
            if (listState?.get(position)!!){
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_checked))
            }else{
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_check_not))
            }
        }else{
            holder.ivState.visibility = View.GONE
        }
        // The listener captures the position passed at this bind and is replaced on every rebind,
        // so it follows the row only as long as notify calls keep rows rebound.
        holder.ivPic.setOnClickListener {
            onClick.click(position)
        }
    }

    /**
     * Fills the row from the bean's text, hits and zan; zan goes through toString before it is
     * shown.
     */
    private fun threeViewShow(holder: ThreeViewHolder, position: Int) {
        var bean = mList[position]
        QUtils.loadImage(holder.ivIcon, bean.pic,  GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvName.text = bean.text
        holder.tvHits.text = bean.hits
        holder.tvZan.text = bean.zan.toString()
        if (mode){
            holder.ivState.visibility = View.VISIBLE
            if (listState?.get(position)!!){
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_checked))
            }else{
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_check_not))
            }
        }else{
            holder.ivState.visibility = View.GONE
        }
        holder.ivIcon.setOnClickListener {
            onClick.click(position)
        }

    }

    /**
     * Puts the bean's name in the title and gives the title a background from
     * QUtils.getGradientDrawable built with 4 and R.color.color_f9.
     */
    private fun twpViewShow(holder: TwoViewHolder, position: Int) {
        var bean = mList[position]
        QUtils.loadImage(holder.ivIcon, bean.pic,  GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvTitle.text = bean.name
        holder.tvTitle.background = QUtils.getGradientDrawable(context, 4, R.color.color_f9)
        if (mode){
            holder.ivState.visibility = View.VISIBLE
            if (listState?.get(position)!!){
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_checked))
            }else{
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_check_not))
            }
        }else{
            holder.ivState.visibility = View.GONE
        }
        holder.ivIcon.setOnClickListener {
            onClick.click(position)
        }

    }

    /**
     * Rebuilds listState with one false per new item before swapping the list, so no selection
     * from the old list carries over; a new list of 5 beans gives five false flags.
     */
    fun setListData(list: List<VideoBean>){
        listState = ArrayList()
        for (n in list.indices){
            listState?.add(false)
        }
        this.mList = ArrayList();
        this.mList = list
        notifyDataSetChanged()
    }
    /**
     * Leaves listState untouched, so rows chosen earlier show as checked again when the mode is
     * turned back on.
     */
    fun setMode(model: Boolean){
        this.mode = model
        notifyDataSetChanged()
    }

    /**
     * Flips one flag, for example false to true, and rebinds only that row; a position outside
     * listState throws.
     */
    fun choose(position: Int){
        listState!![position] = !listState!![position]
        notifyItemChanged(position)
    }

    /**
     * Works as a toggle: if no flag is false it clears them all, otherwise it sets them all. For
     * example [true, false, true] becomes all true, and [true, true, true] becomes all false. An
     * empty list is left alone and nothing is redrawn.
     */
    fun chooseAll(){
        if (mList != null && mList.size>0){
            if (!listState!!.contains(false)){
                Collections.fill(listState!!, false)
            }else{
                Collections.fill(listState!!, true)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Collects the beans whose flag is true, in list order; flags [false, true, true] return
     * mList[1] and mList[2]. Every call builds a new list, which is empty when nothing is chosen.
     */
    fun getDeleteList(): MutableList<VideoBean>{
        if (listState == null){
            return mutableListOf()
        }
        var videoBean: MutableList<VideoBean> = mutableListOf()
        for (n in 0 until listState!!.size){
            if (listState!![n]){
                videoBean.add(mList[n]);
            }
        }
        return videoBean
    }
}
