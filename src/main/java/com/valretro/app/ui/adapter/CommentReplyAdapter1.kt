/*
 * Renders a reply as "username： replyContent", with a full-width colon, and tints only the
 * username characters color_33. It uses BaseQuickAdapter, and CommentMyAdapter uses it for its
 * inline reply list.
 */
package com.valretro.app.ui.adapter

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.CommentBean

class CommentReplyAdapter1 :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment_reply) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        val builder = SpannableStringBuilder(item?.username + "： " + item?.replyContent)
        val blueSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_33))
        builder.setSpan(
            blueSpan,
            0,
            item?.username?.length!!,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        holder.setText(vipys.xcapp.apk.R.id.item_name, builder)
    }
}
