/*
 * Lists feedback entries, each with its text, a reply status and the time it was added. Tapping a
 * row passes its position to the click listener.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.inf.OnRecyclerViewClickListener

/**
 * Description: 意见反馈列表
 */
class OpinionFeedbackAdapter(var context: Context, var list: List<FeedbackBean>?,var click: OnRecyclerViewClickListener) : RecyclerView.Adapter<OpinionFeedbackAdapter.ViewHolder>(){
    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound.
        return (list?.size) ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle.text = list!![position].text
        // An entry counts as answered only when reply_time is above 0; 0 or less shows "未回复" in
        // the other colour.
        if(list!![position].reply_time>0){
            holder.tvState.text = "已回复"
            holder.tvState.setTextColor(context.getColor(R.color.color_e02))
        }else{
            holder.tvState.text = "未回复"
            holder.tvState.setTextColor(context.getColor(R.color.color_00a))
        }
        holder.time.text = list!![position].addtime
        // The listener gets the position that was bound, not the entry itself.
        holder.layout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                click.click(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_opinion_feedback,parent,false) )
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout:ConstraintLayout = itemView.findViewById(R.id.layout)
        var tvTitle: TextView = itemView.findViewById(R.id.item_title)
        var tvState: TextView  = itemView.findViewById(R.id.item_state)
        var time: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_time)
    }
}
