package com.valretro.app.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.VipBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

/**
 * Adapter for recharge options. mType 1 shows coin amounts with no discount badge; any other value
 * shows the option name and a discount badge on the first row only. Tapping a row selects it and
 * redraws every row.
 */
class VipRechargeSelectAdapter(
    //记录全局上下文
    private var context: Context,
    //列表源数据
    private var mList: List<VipBean>?,
    //列表项点击事件
    private var onClick: OnRecyclerViewClickListener,
    //类型
    private var mType: Int = 0
) : RecyclerView.Adapter<VipRechargeSelectAdapter.Companion.ViewHolder>() {

    //根布局的视图类
    companion object {
        /**
         * 根布局视图
         *
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
            val tvTitle: TextView = itemView.findViewById(R.id.item_title)
            val tvNum: TextView = itemView.findViewById(R.id.item_num)
            val tvDiscounts: TextView = itemView.findViewById(R.id.item_discounts)
        }
    }

    /**
     * -1 means nothing is selected yet, so no row gets the selected background until the first
     * tap.
     */
    private var selectIndex = -1

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        // Null data is shown as an empty list.
        return mList?.size ?: 0
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * Override {@link onBindViewHolder} instead if Adapter can
     * handle efficient partial bind.
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is only indexed when getItemCount is nonzero, which requires mList to be
        // non-null.
        mList!![position].apply {
            //价格
            FontUtils.setTextBold(holder.tvTitle)
            // The text is the yen sign followed by money; for money 30 it reads "¥30", four
            // characters.
            val priceNum: SpannableString = SpannableString(
                "${"\u00A5"}$money"
            )
            // Span 0..1 covers just the yen sign, shrinking it to 11sp while the digits keep the
            // TextView's size.
            priceNum.setSpan(
                AbsoluteSizeSpan(QUtils.sp2px(context, 11)),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Assigning the SpannableString keeps the smaller sign; converting it to a plain
            // String would drop the span.
            holder.tvNum.text = priceNum
            //面值
            if (mType==1){
                //标题
                holder.tvTitle.text = "${cion}金币"
                //活动折扣
                holder.tvDiscounts.visibility = View.GONE
            }else{
                //标题
                holder.tvTitle.text = name
                //活动折扣
                if (position==0){
                    // The badge is only on position 0, so the first item in the data must be the
                    // discounted one.
                    holder.tvDiscounts.visibility = View.VISIBLE
                }else{
                    // Both branches set visibility because recycled holders keep the last value.
                    holder.tvDiscounts.visibility = View.GONE
                }
            }
            //选中状态
            if (selectIndex==position){
                // Both backgrounds are assigned every bind so a recycled holder never keeps a
                // stale selected look.
                holder.layout.background=context.getDrawable(R.drawable.bg_item_vip_selected_8)
            }else{
                holder.layout.background=context.getDrawable(R.drawable.bg_item_vip_unselected_8)
            }
            //列表项的点击事件
            holder.layout.setOnClickListener {
                //回调方法
                onClick.click(position)
                //选中
                selectIndex=position
                //刷新列表
                this@VipRechargeSelectAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * The new ViewHolder will be used to display items of the adapter using
     * {@link onBindViewHolder(ViewHolder, int, List) onBindViewHolder(ViewHolder, int)}. Since it will be reused to display different items in the data set, it is a good idea to cache
     * references to sub views of the View to avoid unnecessary {@link View#findViewById(int)} calls.
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see getItemViewType(int)
     * @see onBindViewHolder(ViewHolder, int)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //设置显示的Item的布局样式
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_vip_recharge, parent, false)
        //创建并返回该布局的 ViewHolder
        return ViewHolder(view)
    }

    //空实现，不改变选中项
    fun setSelectedIndex(index:Int){

    }

}
