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
import com.valretro.app.utils.QUtils

/**
 * Adapter for a list of StarListBean.Module items, each shown as an image and a name; only a tap
 * on the image reports its position to onClick.
 */
class VideoInfoStarAdapter(
    //记录全局上下文
    private var context: Context,
    //列表源数据
    private var mList: List<StarListBean.Module>?,
    //列表项点击事件
    private var onClick: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<VideoInfoStarAdapter.Companion.ViewHolder>() {
    //根布局的视图类
    companion object {
        /**
         * 根布局视图
         *
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.item_pic)
            /**
             * This id comes from vipys.xcapp.apk.R, not com.valretro.app.R, so the inflated item
             * layout must contain a view with that id or findViewById returns null and this
             * non-null property fails at construction.
             */
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
        }
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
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
        // Callers must not pass a null list with a nonzero count; getItemCount returns 0 for null,
        // so this is only reached when mList is non-null. The captured position is the one at bind
        // time and is not refreshed if items move without a rebind.
        mList!![position].apply {
            //图片
            QUtils.loadImage(holder.ivIcon, pic)
            //名称
            holder.tvName.text = name
            //图片的点击事件
            holder.ivIcon.setOnClickListener {
                //回调方法
                onClick.click(position)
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
            LayoutInflater.from(context).inflate(R.layout.item_home_star1, parent, false)
        //创建并返回该布局的 ViewHolder
        return ViewHolder(view)
    }

}
