/*
 * Shows welfare tasks as rows with an icon chosen by task type, a name, a hint and a state button.
 * A finished task, state 1, gets a grey "已完成" button with no click listener. An unfinished task
 * gets a clickable button whose label and background depend on the task id. Clicking that button
 * reports the task id, not the row position, to the listener. setListData swaps in new data and
 * refreshes every row.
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
import com.valretro.app.bean.TaskBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

class WelfareTaskListAdapter(private var context: Context, private var list: MutableList<TaskBean.TaskItem>?,
                             private var mType: Int, private var onClick: OnRecyclerViewClickListener) : RecyclerView.Adapter<WelfareTaskListAdapter.Companion.InsideOtherViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * A null list adopts data itself. A different list has its contents copied into the existing
     * one, so the adapter keeps that list instance. Passing the same instance only refreshes.
     */
    fun setListData(data: MutableList<TaskBean.TaskItem>) {
        if (list == null) {
            list = data
        } else if (list !== data) {
            list!!.clear()
            list!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val bean = list!![position]
        holder.tvHint.text = bean.text
        holder.tvName.text = bean.name
        // Types other than share, watch and signin set no image, so the view keeps whatever
        // drawable it showed last.
        when (bean.type) {
            "share" -> {
                holder.ivPic.setImageDrawable(context.getDrawable(R.mipmap.icon_task_invite))
            }
            "watch" -> {
                holder.ivPic.setImageDrawable(context.getDrawable(R.mipmap.icon_task_play))
            }
            "signin" -> {
                holder.ivPic.setImageDrawable(context.getDrawable(R.mipmap.icon_task_sign))
            }
        }
        if (bean.state == 1) {
            holder.tvState.background = QUtils.getGradientDrawable(context, 14, R.color.color_ec)
            holder.tvState.setTextColor(context.getColor(R.color.color_99))
            holder.tvState.text = "已完成"
            holder.tvState.setOnClickListener(null)
        } else {
            // Default look for unfinished tasks; the id 0 branch below replaces this background.
            holder.tvState.background = QUtils.getGradientDrawable(context, 14, R.color.white, 1, R.color.theme_color)
            holder.tvState.setTextColor(context.getColor(R.color.color_33))
            // Id 0 gets the theme-colored background and the "领取任务" label, and ids 1 to 4 share
            // "马上完成". Any other id shows an empty label but still gets the click listener below.
            holder.tvState.text = when (bean.id) {
                0 -> {
                    holder.tvState.background = QUtils.getGradientDrawable(context, 14, R.color.theme_color)
                    holder.tvState.setTextColor(context.getColor(R.color.color_33))
                    "领取任务"
                }
                1 -> {
                    "马上完成"
                }
                2 -> {
                    "马上完成"
                }
                3 -> {
                    "马上完成"
                }
                4 -> {
                    "马上完成"
                }
                else -> {
                    ""
                }
            }
            holder.tvState.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onClick.click(bean.id)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_welfare_task, parent, false)
        return InsideOtherViewHolder(itemView)
    }

    companion object {
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivPic: ImageView = itemView.findViewById(R.id.item_pic)
            val tvName: TextView = itemView.findViewById(R.id.item_task_name)
            val tvHint: TextView = itemView.findViewById(R.id.item_task_hint)
            val tvState: TextView = itemView.findViewById(R.id.item_task_state)
        }
    }
}
