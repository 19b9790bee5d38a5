/*
 * Binds PostsBean items into a post feed, with each row switching between an ad layout and a post
 * layout. A post row shows the author, title, tag, counters, follow and like state, and a
 * selection checkbox that appears only while the item's edit_state is set. `is_showTop` selects
 * one of two modes. When it is set, the user header and VIP badge can show. When it is not, the
 * header is hidden and the label appears as a hashtag. Pictures show as one rounded image, or as a
 * nested 3-column PostsPicAdapter grid limited to six cells. Taps in the grid are forwarded to
 * `onClick` with the post's row position.
 */
package com.valretro.app.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.valretro.app.R
import com.valretro.app.bean.PostsBean
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class PostsAdapter(
    var is_showTop: Boolean, private var onClick: ItemClickListener,

    ) : BaseQuickAdapter<PostsBean, BaseViewHolder>(R.layout.item_posts_list) {

    /**
     * Each branch sets the visibility of every optional view, because recycled rows keep the state
     * of the item they showed before.
     */
    override fun convert(holder: BaseViewHolder, item: PostsBean) {
        // An id of "-1" marks an ad entry
        if (item?.id == "-1") {
            // An ad row hides the whole post container and shows only the ad image, loaded from
            // the item's pic.
            holder.setGone(R.id.v_item, true)
            holder.setGone(R.id.item_ad_view, false)
            Glide.with(context)
                .load(item.pic)
                .centerCrop()
                .transform(
                    GlideRoundedCornersTransform(
                        context,
                        4f,
                        GlideRoundedCornersTransform.CornerType.ALL
                    )
                )
                .placeholder(R.mipmap.load_1_bg)
                .into(
                    holder.getView(R.id.iv_ad)
                )

        } else {
            holder.setGone(R.id.v_item, false)
            holder.setGone(R.id.item_ad_view, true)
            // The checkbox appears only in edit mode, and its image follows is_choose.
            if (item?.edit_state!!){
                holder.setGone(R.id.item_change_state,false)
                if (item?.is_choose!!){
                    holder.setBackgroundResource(R.id.item_change_state,R.mipmap.icon_checked)
                }else{
                    holder.setBackgroundResource(R.id.item_change_state,R.mipmap.icon_check_not)
                }
            }else{
                holder.setGone(R.id.item_change_state,true)
            }
            holder.setText(R.id.tv_name, item?.name)
            // tv_gf shows only for a positive is_admin, and tv_zhiding shows only for a positive
            // ding.
            holder.getView<SuperTextView>(R.id.tv_gf).visibility =
                if (item?.is_admin!! > 0) View.VISIBLE else View.GONE
            holder.getView<SuperTextView>(R.id.tv_zhiding).visibility =
                if (item?.ding!! > 0) View.VISIBLE else View.GONE
            QUtils.loadImage(holder.getView<ImageView>(R.id.iv_icon), item?.user?.pic)
            holder.setText(R.id.tv_name, item?.user?.nickname)
            holder.setText(R.id.tv_title, item?.name)
            holder.setText(R.id.tv_tag, item?.label?.name)
            holder.setText(R.id.tv_content, item?.text)
            holder.setText(R.id.tv_like_count, item?.zan.toString())
            holder.setText(R.id.tv_comment_count, item?.comment_num.toString())
            // A positive is_funco selects the followed style, which uses the btn_collect_2
            // background, a different label and dark text. Otherwise the button uses btn_collect_1
            // and white text.
            if (item.is_funco>0){
                holder.setBackgroundResource(R.id.btn_collect,R.drawable.btn_collect_2)
                holder.setText(R.id.btn_collect,"已关注")
                holder.setTextColor(R.id.btn_collect,ContextCompat.getColor(context, R.color.color_33))
            }else{
                holder.setBackgroundResource(R.id.btn_collect,R.drawable.btn_collect_1)
                holder.setText(R.id.btn_collect,"关注")
                holder.setTextColor(R.id.btn_collect,ContextCompat.getColor(context, R.color.white))
            }
            // In this mode the extra tag is hidden and the VIP badge follows the author's vip
            // value.
            if (is_showTop) {
                holder.setGone(R.id.tv_tag1, true)
                if (item?.user?.vip!! > 0) {
                    holder.setGone(R.id.iv_vip, false)
                } else {
                    holder.setGone(R.id.iv_vip, true)
                }
            } else {
                holder.setGone(R.id.tv_tag1, false)
                holder.setText(R.id.tv_tag1, "#" + item?.label?.name)
            }
            holder.getView<ConstraintLayout>(R.id.v_user).visibility =
                if (is_showTop) View.VISIBLE else View.GONE
            // The like icon switches to its filled variant when is_zan is positive.
            if (item.is_zan > 0) {
                holder.setBackgroundResource(R.id.iv_like, R.mipmap.icon_comment_like1)
            } else {
                holder.setBackgroundResource(R.id.iv_like, R.mipmap.icon_comment_like)
            }
            // The picture count picks the layout: zero hides both picture views, one uses the
            // single rounded image, and more than one uses the grid.
            if (item.pics?.size!! > 0) {
                if (item.pics?.size == 1) {
                    holder.setGone(R.id.rv_child, true)
                    holder.setGone(R.id.iv_pic, false)
                    Glide.with(context)
                        .load(item.pics!![0])
                        .centerCrop()
                        .transform(
                            GlideRoundedCornersTransform(
                                context,
                                4f,
                                GlideRoundedCornersTransform.CornerType.ALL
                            )
                        )
                        .placeholder(R.mipmap.load_1_bg)
                        .into(
                            holder.getView(R.id.iv_pic)
                        )
                } else {
                    holder.setGone(R.id.rv_child, false)
                    holder.setGone(R.id.iv_pic, true)
                    var li_pic = ArrayList<String>()
                    var adapter: PostsPicAdapter
                    var list_size = 0
                    // The grid gets at most six URLs, while list_size keeps the full count. With 9
                    // pictures, li_pic holds the first 6 and the adapter gets (true, 9). With 4
                    // pictures, it holds all 4 and gets (false, 4).
                    if (item.pics!!.size > 6) {
                        li_pic =
                            ArrayList(item?.pics!!.subList(0, 6))
                        list_size = item?.pics!!.size
                        adapter = PostsPicAdapter(true, list_size)
                    } else {
                        li_pic = ArrayList(item?.pics!!)
                        list_size = item?.pics!!.size
                        adapter = PostsPicAdapter(false, list_size)
                    }

                    // A new GridLayoutManager and a new adapter are attached on every bind, so the
                    // grid never shows the previous post's pictures.
                    holder.getView<RecyclerView>(R.id.rv_child).apply {
                        layoutManager =
                            GridLayoutManager(this@PostsAdapter.context, 3)
                        this.adapter = adapter
                    }
                    adapter.setList(li_pic)
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                  // The outer holder's layoutPosition is reported, not the tapped picture's
                  // position, so a tap on any thumbnail counts as a tap on the post.
                  onClick.click(holder.layoutPosition)
                        }
                    })
                }
            } else {
                holder.setGone(R.id.rv_child, true)
                holder.setGone(R.id.iv_pic, true)
            }
        }

    }
}
