/*
 * Builds reward-record rows from GiftBean, each showing addtime, a line naming bean.data.name, and
 * an amount. mType 1 adds the gift name to that line and shows cion with a coin suffix. mType 2
 * shows num with a different suffix. Any other type leaves the amount blank and does not set the
 * name text.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.GiftBean
import com.valretro.app.utils.FontUtils

/**打赏记录*/
class GiveRewardAdapter(
        private var context: Context,
        private var list: List<GiftBean>?,
        private var mType: Int = 1
) :
        RecyclerView.Adapter<GiveRewardAdapter.Companion.InsideOtherViewHolder>() {
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    companion object {
        class InsideOtherViewHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_name)
            val tvDate: TextView = itemView.findViewById(R.id.item_date)
            val tvNum: TextView = itemView.findViewById(R.id.item_num)
        }
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        // The !! is safe to reach only because getItemCount reports zero rows for a null list.
        val bean = list!![position]
        holder.tvDate.text = bean.addtime
        // Starts empty so that an unrecognised mType writes a blank amount.
        var numStr = ""
        if(mType==1){
            numStr="${bean.cion}书币"
            holder.tvName.text="打赏《${bean.data.name}》(1个${bean.giftName})"
        }else if(mType==2) {
            numStr = "${bean.num}月票"
            holder.tvName.text = "打赏《${bean.data.name}》"
        }
        holder.tvNum.text=numStr

        // Both text views are made bold on every bind, not once when they are created.
        FontUtils.setTextBold(holder.tvName)
        FontUtils.setTextBold(holder.tvNum)

    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): InsideOtherViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_give_reward, parent, false)
        return InsideOtherViewHolder(view)
    }

}
