/*
 * Shows a fans ranking from RankingBean items as rows of item_fans_ranking, with rank number,
 * avatar, name, fans value and an optional VIP badge. The rank is taken from the row position, so
 * the list is shown in the order given and its first item is rank 1. ReadViewHolder looks up the
 * row's views once per inflated row; onBindViewHolder fills them and reports taps on the whole row
 * to the listener by position.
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
import com.valretro.app.bean.RankingBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ResUtil

class FansRankingAdapter(var context: Context, var list:List<RankingBean>?,var click: OnRecyclerViewClickListener)  : RecyclerView.Adapter<FansRankingAdapter.ReadViewHolder>(){
    override fun getItemCount(): Int = list?.size?:0

    override fun onBindViewHolder(holder: ReadViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        QUtils.loadImage(holder.ivIcon,list!![position].pic,GlideRoundedCornersTransform(context,0f,GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvNum.text = "粉丝值: " + list!![position].num
        // The top three ranks get their own badge colours
        val color: Int
        // Positions 0, 1 and 2 each get a distinct colour and every later position shares
        // color_6b; the number shown is position plus one, so position 0 reads "1".
        if (position==0){
            color = R.color.color_ff69
        }else if (position==1){
            color = R.color.color_ffb
        }else if (position==2){
            color = R.color.color_0a9
        }else{
            color = R.color.color_6b
        }
        holder.tvIndex.background = QUtils.getGradientDrawable(context,9,color)
        holder.tvIndex.text = (position+1).toString()
        // The badge comes from the mipmap named icon_vip_ followed by the grade, e.g. grade 3
        // looks up icon_vip_3 through ResUtil.
        if (list!![position].vipGrade > 0){
            val resId = ResUtil.getMipmapId(context,"icon_vip_" + list!![position].vipGrade)
            holder.tvVip.setImageDrawable(context.getDrawable(resId))
        }else{
            // Clearing the image matters because holders are recycled, so a row without a VIP
            // grade would otherwise keep the badge of the row bound before it.
            holder.tvVip.setImageDrawable(null)
        }
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                click.click(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fans_ranking,parent,false)
        return ReadViewHolder(view)
    }


    class ReadViewHolder : RecyclerView.ViewHolder{
        constructor(itemView: View):super(itemView){
            layout = itemView.findViewById(R.id.layout)
            ivIcon = itemView.findViewById(R.id.item_img)
            tvIndex = itemView.findViewById(R.id.item_index)
            tvName = itemView.findViewById(R.id.item_name)
            tvVip = itemView.findViewById(R.id.item_vip)
            tvNum = itemView.findViewById(R.id.item_fans_num)
        }
        var layout:ConstraintLayout
        var ivIcon: ImageView
        var tvIndex:TextView
        var tvName:TextView
        var tvVip:ImageView
        var tvNum: TextView
    }
}
