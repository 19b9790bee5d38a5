/*
 * Displays spending records: each row shows a RecordBean's name, time and amount, with a label
 * after the amount chosen by the record type. A null list gives no rows.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.RecordBean

/**
 * 消费记录
 */
class BookCurrencyAdapter(
    private val context: Context, private var list: List<RecordBean>?
) : RecyclerView.Adapter<BookCurrencyAdapter.Companion.InsideOtherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_my_book_currency, parent, false)
        return InsideOtherViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return if (null != list) list!!.size else 0
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val recordBean: RecordBean = list!![position]
        holder.tvName.text = recordBean.name
        holder.tvDate.text = recordBean.time

        // Type 1 labels the amount 书币 and type 2 labels it 月票; any other type gives an empty
        // label. So num 50 with type 1 shows "50 书币", and with type 3 it shows "50 " with a
        // trailing space.
        val str = when (recordBean.type) {
            1 -> {
                "书币"
            }
            2 -> {
                "月票"
            }
            else -> {
                ""
            }
        }
        holder.tvNum.text = recordBean.num.toString() + " $str"
    }

    companion object {
        /**
         * The three text views are found once, when the row is inflated from
         * item_my_book_currency.
         */
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_name)
            val tvDate: TextView = itemView.findViewById(R.id.item_date)
            val tvNum: TextView = itemView.findViewById(R.id.item_num)
        }
    }
}
