/*
 * Binds each PostsTagsBean to an item_posts_tags row, putting its name in the tag text and loading
 * its pic into the icon. It keeps no state beyond BaseQuickAdapter's list.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.utils.QUtils

class PostsTagsAdapter : BaseQuickAdapter<PostsTagsBean, BaseViewHolder>(R.layout.item_posts_tags) {

    override fun convert(holder: BaseViewHolder, item: PostsTagsBean) {
        holder.setText(R.id.tv_tags, item.name)
        QUtils.loadImage(holder.getView<ImageView>(R.id.iv_icon), item.pic)
    }


}
