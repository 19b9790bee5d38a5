/*
 * Shows one of three kinds of record list from ExchangeBean items, with the kind fixed for the
 * whole adapter by mType. getItemViewType returns mType for every row, onCreateViewHolder maps it
 * to a layout and holder class, and onBindViewHolder dispatches on the holder's class to the
 * matching bind method. Type 1 uses item_video_record; type 0 and every other value share
 * item_gold_record but use different holders and different text rules. Only type 1 rows report
 * clicks, passing the bean's vid to the listener.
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
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class ExchangeRecordAdapter(private var context: Context, private var mList:List<ExchangeBean>?, private var mType:Int,private var onClick: OnRecyclerViewClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return mList?.size?:0
    }

    // Every row uses the layout chosen for the whole list
    override fun getItemViewType(position: Int): Int {
        return mType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatching on the holder class rather than on mType means each holder is bound by the
        // method written for its own fields.
        if (holder is OneViewHolder){
            oneBindView(holder,position)
        }else if (holder is TwoViewHolder){
            twoBindView(holder,position)
        }else if (holder is ThreeViewHolder){
            threeBindView(holder,position)
        }
    }

    private fun oneBindView(holder: OneViewHolder, position: Int) {
        val bean = mList!![position]
        holder.tvTitle.text = bean.text
        holder.tvTime.text = bean.addtime
        FontUtils.setTextBold(holder.tvTitle)
        var mText = ""
        // cid picks the sign and colour: 1 is a credit with a plus sign, while 2 and 3 are debits
        // with a minus sign in two different colours; e.g. cid 2 with cion "30" shows "-30金币". Any
        // other cid leaves the number text empty.
        if (bean.cid==1){
            mText = "+" + bean.cion + "金币"
            holder.tvNumber.setTextColor(context.getColor(R.color.color_ff74))
        }else if (bean.cid==2){
            mText = "-" + bean.cion + "金币"
            holder.tvNumber.setTextColor(context.getColor(R.color.color_33))
        }else if (bean.cid==3){
            mText = "-" + bean.cion + "金币"
            holder.tvNumber.setTextColor(context.getColor(R.color.color_ff1))
        }
        holder.tvNumber.text = mText
    }

    private fun twoBindView(holder: TwoViewHolder, position: Int) {
        val bean = mList!![position]
        holder.tvName.text = bean.name
        holder.tvState.text = bean.state
        QUtils.loadImage(holder.ivImg,bean.pic,GlideRoundedCornersTransform(context,6f,GlideRoundedCornersTransform.CornerType.ALL))
        FontUtils.setTextBold(holder.tvName)
        holder.ivImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The listener receives the bean's vid, not the row position as in the other
                // adapters here.
                onClick.click(bean.vid)
            }
        })
    }

    private fun threeBindView(holder: ThreeViewHolder, position: Int) {
        val bean = mList!![position]
        holder.tvTitle.text = bean.text
        holder.tvTime.text = bean.addtime
        FontUtils.setTextBold(holder.tvTitle)
        var mText = ""
        // type 1 reads as a VIP exchange lasting day days and type 2 as an exchange of day coins,
        // e.g. type 1 with day 7 shows "兑换7天VIP"; any other type leaves the text empty.
        if (bean.type==1){
            mText = "兑换" + bean.day +"天VIP"
            holder.tvNumber.setTextColor(context.getColor(R.color.color_ff74))
        }else if (bean.type==2){
            mText = "兑换" + bean.day + "金币"
            holder.tvNumber.setTextColor(context.getColor(R.color.color_33))
        }
        holder.tvNumber.text = mText
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always mType, so every row of one adapter gets the same holder; any value
        // other than 0 or 1 falls to the last branch.
        if (viewType==0){
            val view = LayoutInflater.from(context).inflate(R.layout.item_gold_record, parent,false)
            return OneViewHolder(view)
        }else if (viewType==1){
            val view = LayoutInflater.from(context).inflate(R.layout.item_video_record, parent,false)
            return TwoViewHolder(view)
        }else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_gold_record, parent,false)
            return ThreeViewHolder(view)
        }
    }

    companion object {
        class OneViewHolder : RecyclerView.ViewHolder {
            constructor(itemView: View):super(itemView){
                tvTitle = itemView.findViewById(R.id.item_title)
                tvTime = itemView.findViewById(R.id.item_time)
                tvNumber = itemView.findViewById(R.id.item_number)
            }
            val tvTitle:TextView
            val tvTime:TextView
            val tvNumber: TextView
        }
        class TwoViewHolder : RecyclerView.ViewHolder {
            constructor(itemView: View):super(itemView){
                ivImg = itemView.findViewById(R.id.item_img)
                tvState = itemView.findViewById(R.id.item_state)
                tvName = itemView.findViewById(R.id.item_name)
            }
            val ivImg:ImageView
            val tvState:TextView
            val tvName:TextView
        }
        class ThreeViewHolder : RecyclerView.ViewHolder {
            constructor(itemView: View):super(itemView){
                tvTitle = itemView.findViewById(R.id.item_title)
                tvTime = itemView.findViewById(R.id.item_time)
                tvNumber = itemView.findViewById(R.id.item_number)
            }
            val tvTitle:TextView
            val tvTime:TextView
            val tvNumber: TextView
        }
    }
}
