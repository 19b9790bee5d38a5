/*
 * Binds a nullable list of rule strings to rule rows. When the list is null the count is zero, so
 * onBindViewHolder runs only for a non-null list.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.utils.QUtils

/**
 * Numbers each rule string from 1 and gives every number label its own copy of one drawable as background.
 */
class CheckRuleAdapter(private val context: Context,private val list: List<String>?) : RecyclerView.Adapter<CheckRuleAdapter.RuleViewHolder>() {

    /**
     * The base drawable is built once for each adapter. If it is null, the number labels get no
     * background.
     */
    private val drawable: GradientDrawable? = QUtils.getGradientDrawable(context, 2, R.color.login_view_account)

    override fun getItemCount(): Int {
        return if(list != null) list.size else 0
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        // Positions start at 0, so the first row shows "1".
        holder.tvTitle.text = (position + 1).toString()
        // A new drawable is made from the shared constant state and then mutated, so a change to
        // one label's background does not reach the others.
        holder.tvTitle.background = drawable?.constantState?.newDrawable()?.mutate()
        holder.tvText.text = list!![position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        // The row is inflated against the parent without attaching it, so the parent's layout
        // params apply.
        val view = LayoutInflater.from(context).inflate(R.layout.item_check_rule, parent, false)
        return RuleViewHolder(view)
    }

    class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView
        var tvText: TextView

        init {
            tvTitle = itemView.findViewById(R.id.itemCheckRule_tv_title)
            tvText = itemView.findViewById(R.id.itemCheckRule_tv_text)
        }

    }

}
