/*
 * Turns a list of ConditionBean into a filter panel. Position 0 becomes a header of multi-select
 * tags, and every later position becomes a named row with one radio button per option. Each entry
 * of an item's type list is read as a ConditionBean.SingleType for its name. Checking a header tag
 * adds its text to tagsList and unchecking removes it, and the whole list is then sent to
 * onListClick. A radio tap sends the row position and option index to onClick.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.ConditionBean
import com.valretro.app.bean.FlowTag
import com.valretro.app.inf.OnClickResultList
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.ui.view.FlowRadioGroup
import com.valretro.app.ui.view.FlowTagLiveList
import com.valretro.app.utils.QUtils

class ClassifyTypeItemAdapter(
    private var context: Context,
    private var list: List<ConditionBean>?,
    private var onClick: OnRecyclerViewIndexClick,
    private var onListClick: OnClickResultList?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only position 0 maps to TYPE_HEADER, so the first ConditionBean is always drawn as the tag
     * header and never as a radio row.
     */
    var TYPE_HEADER = 0 //头部
        private set
    val TYPE_NORMAL = 1 //普通data
    /**
     * Holds the texts of the currently checked header tags, and the same instance is passed to
     * onListClick on every tag click.
     */
    var tagsList: MutableList<String> = mutableListOf()

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        return TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Companion.HeadViewHolder -> setHeader(holder, position)
            is Companion.ViewHolder -> setModule(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.item_header_classify_type, parent, false)
                Companion.HeadViewHolder(v)
            }

            else -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.item_classify_condition_option, parent, false)
                Companion.ViewHolder(v)
            }
        }
    }

    fun setHeader(holder: Companion.HeadViewHolder, position: Int) {
        val item = list!![position]
        val flowTag: MutableList<FlowTag> = ArrayList<FlowTag>()
        // Each FlowTag takes its option index and name, and an entry that is not a SingleType
        // fails the cast here.
        for (idx in 0 until item.type.size) {
            flowTag.add(FlowTag(idx, (item.type[idx] as ConditionBean.SingleType).name))
        }
        val more: Int
        // With 14 options only tags 0 to 9 are shown and tvMore stays visible. With 7 options all
        // 7 are shown and tvMore is hidden.
        if (flowTag.size > 10) {
            more = 10
        } else {
            more = flowTag.size
            holder.tvMore.visibility = View.GONE
        }
        holder.tvFlow.setTags(flowTag.subList(0, more), R.layout.item_classify_type_label)
        // 监听多选
        holder.tvFlow.setOnItemClickListener(object : FlowTagLiveList.OnFlowTagClickListener {
            override fun onClick(v: View, flowTag: FlowTag) {
                // The tag layout must contain the item_check CheckBox, whose state is read after
                // the click has toggled it.
                val checkBox: CheckBox = v?.findViewById(R.id.item_check)!!
                if (checkBox.isChecked) {
                    tagsList.add(checkBox.text.toString())
                } else {
                    // Tags are tracked by their text, so remove drops only the first matching
                    // entry when two tags share a name.
                    tagsList.remove(checkBox.text.toString())
                }
                // onListClick may be null at construction but must be set if the header can be
                // clicked, or this throws.
                onListClick!!.click(tagsList)
            }

        })
        // 展开全部标签
        holder.tvMore.setOnClickListener {
            holder.tvMore.visibility = View.GONE
            // The widget's tag list is emptied before the full flowTag list replaces the first
            // ten.
            holder.tvFlow.tags.clear()
            holder.tvFlow.setTags(flowTag, R.layout.item_classify_type_label)
        }
    }

    fun setModule(holder: Companion.ViewHolder, position: Int) {
        val item = list!![position]
        holder.tvName.text = item.name
        // 设置布局 按钮
        var flowParam = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        flowParam.leftMargin = QUtils.dip2px(context, 10f)
        flowParam.topMargin = QUtils.dip2px(context, 12f)
        // Earlier buttons are removed first, so a recycled holder does not keep the buttons
        // from its previous bind.
        holder.flowRg.removeAllViews()
        for (idx in 0 until item.type.size) {
            val actHome: Int = R.layout.classify_type_item_button
            val radioButton = LayoutInflater.from(context).inflate(actHome, null) as RadioButton
            // The option index becomes the button id, so ids 0 to n-1 repeat in every row.
            radioButton.id = idx
            radioButton.text = (item.type[idx] as ConditionBean.SingleType).name
            if (idx == 0) {
                // Each bind checks the first option again, so the earlier choice is not restored
                // when the row is rebound.
                radioButton.isChecked = true
            }
            radioButton.textSize = 12f
            holder.flowRg.addView(radioButton, flowParam)
            radioButton.setOnClickListener {
                onClick.click(position, idx)
            }

        }
        // Rows with more than three options get an 80dp group height, and other rows get 40dp.
        // Five options give 80dp.
        if (item.type.size > 3) {
            holder.flowRg.layoutParams.height = QUtils.dip2px(context, 80f)
        } else {
            holder.flowRg.layoutParams.height = QUtils.dip2px(context, 40f)
        }
        // The bottom spacer view is shown only on the final row of the list.
        if (position == list!!.size - 1) {
            holder.vBottom.visibility = View.VISIBLE
        } else {
            holder.vBottom.visibility = View.GONE
        }
    }

    companion object {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val flowRg: FlowRadioGroup = itemView.findViewById(R.id.item_flow_rg)
            val vBottom: View = itemView.findViewById(R.id.bottom_view)
        }

        class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvFlow: FlowTagLiveList = itemView.findViewById(vipys.xcapp.apk.R.id.rg_flow)
            val tvMore: TextView = itemView.findViewById(R.id.tv_more_label)
        }
    }

}
