/*
 * Shows a list of ExchangeBean items as rows of item_exchange_center, each with a name, a coin
 * amount and a tappable exchange button. onCreateViewHolder inflates a row and the nested
 * ViewHolder looks up its three TextViews once; onBindViewHolder fills them for each position and
 * reports taps on the button to the supplied listener by list position.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

class ExchangeAdapter(private var context: Context,private var mList:List<ExchangeBean>?,private var onClick: OnRecyclerViewClickListener) : RecyclerView.Adapter<ExchangeAdapter.Companion.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView asks for no rows and the non-null assertion
        // on mList in onBindViewHolder is not reached.
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList!![position]
        holder.ivTitle.text = bean.name
        // The amount is the bean's cion text with a fixed suffix appended, e.g. "20" becomes
        // "20金币".
        holder.ivNumber.text = bean.cion + "金币"
        holder.ivSub.background = QUtils.getGradientDrawable(context,15, R.color.color_ffc4)
        holder.ivSub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onClick.click(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_exchange_center, parent,false)
        return ViewHolder(view)
    }

    companion object {
        class ViewHolder : RecyclerView.ViewHolder {
            constructor(itemView:View):super(itemView){
                ivTitle = itemView.findViewById(R.id.item_title)
                ivNumber = itemView.findViewById(R.id.item_number)
                ivSub = itemView.findViewById(R.id.item_exchange)
            }
            val ivTitle:TextView
            val ivNumber:TextView
            val ivSub:TextView
        }
    }
}
