/*
 * Shows the sign-in reward days in a list. Each row shows the day number and its coin reward. The
 * index argument sets how many of the first rows get the highlighted style, and the other rows get
 * the plain style.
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
import com.valretro.app.bean.User
import com.valretro.app.utils.QUtils

class SignWelfareAdapter(
    var context: Context,
    var list: List<User.SingIn>?,
    var index: Int
) : RecyclerView.Adapter<SignWelfareAdapter.Companion.ViewHolder>() {
    override fun getItemCount(): Int {
        return if (list == null) 0
        else list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list!![position]
        // The day and coin values are placed inside fixed Chinese label text.
        holder.tvDay.text = "第${data.day}天"
        holder.tvNum.text = "${data.cion}书币"
        // Rows before index are highlighted. For example, with index 3, positions 0, 1 and 2 get
        // white text on a theme-colour background built by QUtils.getGradientDrawable with the
        // value 10. Position 3 and later get grey text on the color_f9a background.
        if (position < index) {
            holder.tvDay.setTextColor(context.getColor(R.color.white))
            holder.tvNum.setTextColor(context.getColor(R.color.white))
            holder.view_root.background = QUtils.getGradientDrawable(context, 10, R.color.theme_color)
        } else {
            holder.tvDay.setTextColor(context.getColor(R.color.color_99))
            holder.tvNum.setTextColor(context.getColor(R.color.color_33))
            holder.view_root.background = QUtils.getGradientDrawable(context, 10,R.color.color_f9a)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_sign, parent, false))
    }


    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon = itemView.findViewById<ImageView>(R.id.item_img)
            val tvDay = itemView.findViewById<TextView>(R.id.item_day)
            val tvNum = itemView.findViewById<TextView>(R.id.item_coin)
            val view_root = itemView.findViewById<ConstraintLayout>(R.id.root_layout)
        }
    }
}
