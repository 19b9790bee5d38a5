/*
 * Shows one community post with its paged comments, and lets the user like the post, follow its
 * author, share it and post comments. onCreate reads the post id and initView wires the views,
 * then calls getDetail. When getDetail succeeds it calls setDatas to fill the header and then
 * getCommentList(0) to load the first page of comments. Likes, follows and comment likes change
 * postsBean or commentDatas only after the server call succeeds, so those two fields are the
 * shared state every handler reads and mutates. Posting a comment re-runs getDetail, and onDestroy
 * hands the final postsBean to the "community" handler.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.ui.adapter.CommentAdapter1
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.ui.adapter.PostsPicAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.ui.view.CommentRepayPopup
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils

class PostsDetailActivity : BaseActivity() {
    /**
     * Id of the post's author, parsed to Int in setDatas. It stays 0 until the detail loads and is
     * sent as arg1 when the screen closes.
     */
    var uid: Int = 0
    var commentAdapter: CommentAdapter1? = null
    /**
     * Comments in server order. A refresh replaces the whole list object and a load-more appends
     * to it. The positions that onItemClick and zanComment receive index into this list.
     */
    var commentDatas: MutableList<CommentBean>? = null
    /**
     * Current comment page, counted from 1. Load-more increments it before the request and a
     * failed load-more decrements it, so a failed attempt from page 2 leaves it at 2 rather than
     * 3.
     */
    var page: Int = 1
    /**
     * Post id from the launching intent, sent as "id" for the detail and as "bid" for comments. A
     * missing extra becomes the text "null" through toString().
     */
    var id: String = ""
    /**
     * Null until getDetail succeeds. The like and follow handlers mutate it in place, and
     * onDestroy passes it on as it stands.
     */
    var postsBean: PostsBean? = null
    /**
     * Held so that the success handler in AddComment can dismiss the popup that submitted the
     * text.
     */
    var commentRepayPopup: CommentRepayPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = intent.getStringExtra("id").toString()
        setContentView(R.layout.activity_posts_detail)
        // initView ends by calling getDetail, so the first network request starts here.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hand the post's latest state back to the community screen
        if (QUtils.handlers!!["community"] != null) {
            // arg1 carries the author id and obj the mutated postsBean, so the receiver sees the
            // like and follow changes made here. obj is null if the detail never loaded.
            val message = Message()
            message.what = 5050
            message.arg1 = uid
            message.obj = postsBean
            QUtils.handlers!!.get("community")!!.sendMessage(message)
        }
    }

    fun initView() {
        findViewById<TextView>(R.id.top_title).text = "帖子详情"
        // Starts as an empty list so load-more can append to it even before a refresh has replaced
        // it.
        commentDatas = ArrayList()
        findViewById<ImageView>(R.id.iv_pic).setOnClickListener(MyClick())
        findViewById<LinearLayout>(R.id.send_comment_layout).setOnClickListener(MyClick())
        findViewById<CircleImageView>(R.id.iv_icon).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_name).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.btn_collect).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_like).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.btn_send_comment).setOnClickListener(MyClick())
        findViewById<SuperTextView>(R.id.tv_tag).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.btn_share).setOnClickListener(MyClick())

        // onItemClick is a property initialized during construction. It already holds its listener
        // when onCreate reaches this line, even though it is declared further down.
        commentAdapter = CommentAdapter1(onItemClick)
        // Only these child ids are reported to the child click listener registered below.
        commentAdapter!!.addChildClickViewIds(
            R.id.iv_like,
            R.id.btn_all_reply,
            R.id.btn_more,
            R.id.tv_content,
            R.id.iv_icon,
            R.id.tv_name,
            R.id.v_content,
            R.id.btn_send_comment
        )
        findViewById<RecyclerView>(R.id.comment_rv).layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.comment_rv).adapter = commentAdapter
        commentAdapter!!.setEmptyView(R.layout.empty_layout)
        // Child clicks on comment rows go to PostsCommentClickListener, which is handed this
        // activity.
        commentAdapter!!.setOnItemChildClickListener(PostsCommentClickListener(this))
        // Pull-up loads the next page (pageType 1) and pull-down restarts from page 1 (pageType
        // 0).
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            getCommentList(1)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            getCommentList(0)
        }
        // The comment list is not requested here. getDetail triggers it once the post has loaded.
        getDetail()
    }


    /**
     * Fills the header from a freshly fetched post and makes it the shared postsBean. user,
     * user.id, is_admin, ding and pics must be non-null, since each is read through !!. A user id
     * that isn't numeric makes toInt() throw.
     */
    fun setDatas(resultBean: PostsBean) {
        uid = resultBean.user!!.id!!.toInt()
        this.postsBean = resultBean
        findViewById<SuperTextView>(R.id.tv_gf).visibility =
            if (this.postsBean?.is_admin!! > 0) View.VISIBLE else View.GONE
        findViewById<SuperTextView>(R.id.tv_zhiding).visibility =
            if (postsBean?.ding!! > 0) View.VISIBLE else View.GONE
        QUtils.loadImage(findViewById(R.id.iv_icon), this.postsBean!!.user?.pic)
        findViewById<TextView>(R.id.tv_count).text = "全部评论（${postsBean?.comment_num}）"
        findViewById<TextView>(R.id.tv_name).text = postsBean?.user?.nickname
        findViewById<TextView>(R.id.tv_title).text = postsBean?.name
        findViewById<SuperTextView>(R.id.tv_tag).text = postsBean?.label?.name
        findViewById<TextView>(R.id.tv_content).text = postsBean?.text
        findViewById<TextView>(R.id.tv_comment_count).text = postsBean?.comment_num.toString()

        // Any is_funco above 0 shows the followed style, and collect() flips that style after a
        // successful request.
        if (this.postsBean!!.is_funco > 0) {
            findViewById<TextView>(R.id.btn_collect).setBackgroundResource(R.drawable.btn_collect_2)
            findViewById<TextView>(R.id.btn_collect).text = "已关注"
            findViewById<TextView>(R.id.btn_collect).setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_33
                )
            )
        } else {
            findViewById<TextView>(R.id.btn_collect).setBackgroundResource(R.drawable.btn_collect_1)
            findViewById<TextView>(R.id.btn_collect).text = "关注"
            findViewById<TextView>(R.id.btn_collect).setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.white
                )
            )
        }
        // The like icon follows is_zan in the same way, and zan() swaps it after a successful
        // toggle.
        if (this.postsBean!!.is_zan > 0) {
            findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like1)
        } else {
            findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like)
        }
        findViewById<TextView>(R.id.tv_like_count).text = postsBean?.zan.toString()
        // One picture goes into the single rounded ImageView and two or more into a 3-column grid.
        // An empty list changes neither view, so both keep the visibility the layout gives them.
        if (postsBean?.pics?.size!! > 0) {
            if (postsBean?.pics?.size == 1) {
                findViewById<RecyclerView>(R.id.rv_child).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_pic).visibility = View.VISIBLE
                // Center-cropped, with 4f rounded corners on every corner and a placeholder shown
                // while the image loads.
                Glide.with(mActivity).load(postsBean!!.pics!![0])
                    .centerCrop().transform(
                        GlideRoundedCornersTransform(
                            mActivity,
                            4f,
                            GlideRoundedCornersTransform.CornerType.ALL
                        )
                    ).placeholder(R.mipmap.load_1_bg).into(findViewById<ImageView>(R.id.iv_pic))
            } else {
                findViewById<RecyclerView>(R.id.rv_child).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_pic).visibility = View.GONE
                // A new adapter is built on every setDatas call, so reloading the detail after a
                // comment replaces the grid instead of adding to it.
                val adapter = PostsPicAdapter(false, postsBean!!.pics!!.size)
                findViewById<RecyclerView>(R.id.rv_child).layoutManager =
                    GridLayoutManager(mActivity, 3)
                findViewById<RecyclerView>(R.id.rv_child).adapter = adapter
                adapter.setList(postsBean!!.pics!!)
                // Opens the full-screen viewer at the tapped index over the whole pics list, using
                // the tapped cell's item_iv as the source view.
                adapter.setOnItemClickListener { adapter1, view, position ->
                    XPopup.Builder(view.context)
                        .asImageViewer(
                            view.findViewById(R.id.item_iv),
                            position,
                            postsBean!!.pics,
                            false,
                            true,
                            -1,
                            -1,
                            10,
                            true,
                            Color.rgb(32, 36, 46),
                            NoOpSrcViewUpdateListener,
                            SmartGlideImageLoader(R.mipmap.ic_launcher), null
                        ).show()
                }
            }

        }

    }

    /**
     * Opens the comment thread for the row at position, reading its cid from commentDatas, so the
     * adapter's rows must stay in the same order as that list.
     */
    val onItemClick = object : ItemClickListener {
        override fun click(position: Int) {
            startActivity(
                Intent(
                    mActivity,
                    CommentDetailsActivity1::class.java
                )
                    .putExtra("id", commentDatas!![position].cid)
            )
        }
    }

    /**
     * Loads one page of 7 comments. pageType 1 asks for the next page and any other value restarts
     * at page 1. For example, starting from page 1, two load-mores request pages 2 and 3, and a
     * refresh goes back to 1.
     */
    fun getCommentList(pageType: Int) {
        if (pageType == 1) {
            page++
        } else {
            page = 1
        }
        val map = LinkedHashMap<String, Any?>()
        map["bid"] = id
        map["page"] = page
        map["size"] = "7"
        RClient.getImpl(mActivity, true).getCommentIndex(map,
            object : ResponseCallBack<BaseBean<CommentBean>>() {
                override fun success(resultBean: BaseBean<CommentBean>?) {
                    resultBean?.let {
                        // A refresh replaces the list object with the server's list rather than
                        // copying into it. resetNoMoreData then re-enables load-more after an
                        // earlier end of list.
                        if (pageType == 0) {
                            commentDatas?.clear()
                            commentDatas = resultBean.list

                            commentAdapter?.setList(commentDatas)
                            commentAdapter?.notifyDataSetChanged()
                            // The argument is the delay in milliseconds before the header closes.
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                            findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                        } else {
                            // An empty page marks the end of the list. The footer then stays in
                            // its no-more-data state, and page keeps its incremented value, until
                            // the next refresh resets both.
                            if (resultBean.list!!.size > 0) {
                                commentDatas?.addAll(resultBean.list!!)
                                commentAdapter?.setList(commentDatas)
                                commentAdapter?.notifyDataSetChanged()
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                            }
                        }


                    }
                }

                override fun fail(msg: String?) {
                    if (pageType == 0) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                    } else {
                        // Undoes the increment made at the start of this call, so the next
                        // load-more asks for the same page again.
                        page--
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                    }

                }
            })
    }

    /**
     * Dispatches taps by view id. The picture, profile, follow, like, share and tag branches read
     * postsBean through !!, so they need getDetail to have succeeded first.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.iv_pic -> {
                // Single-picture viewer for the first URL, anchored on the visible iv_pic.
                XPopup.Builder(mActivity)
                    .asImageViewer(
                        findViewById(R.id.iv_pic),
                        postsBean?.pics!![0],
                        SmartGlideImageLoader()
                    )
                    .show()
            }

            R.id.send_comment_layout, R.id.btn_send_comment -> {
                // The comment, follow and like actions check login first and open LoginActivity
                // instead when the user is signed out.
                if (QUtils.user.isLogin) {
                    commentRepayPopup =
                        CommentRepayPopup(mActivity, "回复",
                            object : CommentRepayPopup.OnClickListener {
                                override fun clickConfirm(content: String) {
                                    // The typed text is posted through AddComment. The second
                                    // argument is sent to the server as fid.
                                    AddComment(content, "")
                                }
                            })
                    XPopup.Builder(this@PostsDetailActivity).autoOpenSoftInput(true)
                        .moveUpToKeyboard(true)
                        .asCustom(commentRepayPopup).show()
                } else {
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                }
            }
            R.id.iv_icon, R.id.tv_name -> {
                startActivity(
                    Intent(
                        mActivity,
                        PostsUserListActivity::class.java
                    )
                        .putExtra(
                            "uid",
                            postsBean!!.user!!.id.toString()
                        )
                )
            }

            R.id.btn_collect -> {
                if (QUtils.user.isLogin) {
                    collect(postsBean!!.user!!.id!!)

                } else {
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                }
            }
            R.id.iv_like -> {
                if (QUtils.user.isLogin) {
                    // Passes the current like state so zan() knows whether to add the like or
                    // remove it.
                    zan(postsBean!!.is_zan, postsBean!!.id)
                } else {
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                }
            }
            R.id.btn_share -> {
                ShareUtil.shareText(
                    mActivity,
                    postsBean!!.text,
                    postsBean!!.share_url
                )
            }
            // Passes the post's label object to the list screen as the "datas" extra.
            R.id.tv_tag -> {
                startActivity(
                    Intent(mActivity, PostsListActivity::class.java).putExtra(
                        "datas",
                        postsBean!!.label
                    )
                )
            }
        }

    }


    /**
     * Toggles the post like: is_zan 0 calls favAdd and any other value calls favDel, both with
     * type "bbs". The count and icon change only on success, so a zan of 12 while unliked becomes
     * 13 and liked. A failure only shows the server message.
     */
    private fun zan(is_zan: Int, postid: String) {
        if (is_zan == 0) {
            val map = LinkedHashMap<String, Any?>()
            map["did"] = postid
            map["type"] = "bbs"
            RClient.getImpl(mActivity).favAdd(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                    postsBean!!.is_zan = 1
                    if (postsBean != null) {
                        postsBean!!.zan = postsBean?.zan!! + 1
                    }
                    findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like1)
                    findViewById<TextView>(R.id.tv_like_count).text = postsBean?.zan.toString()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
        } else {
            val map = LinkedHashMap<String, Any?>()
            map["did"] = postid
            map["type"] = "bbs"
            RClient.getImpl(mActivity).favDel(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                    postsBean!!.is_zan = 0
                    if (postsBean != null) {
                        postsBean!!.zan = postsBean?.zan!! - 1
                    }
                    findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like)
                    findViewById<TextView>(R.id.tv_like_count).text = postsBean?.zan.toString()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
        }
    }

    /**
     * Follows or unfollows the author through the same fansSend call. The direction is read from
     * the local is_funco and flipped on success, so 1 becomes 0 and the button returns to the
     * unfollowed style.
     */
    fun collect(uid: String) {
        val map = LinkedHashMap<String, Any?>()
        map["uid"] = uid
        RClient.getImpl(mActivity).fansSend(map, object : ResponseCallBack<Any>() {
            override fun success(resultBean: Any?) {
                ToastUtils.showMessage(mActivity, "操作成功")
                if (postsBean!!.is_funco > 0) {
                    postsBean!!.is_funco = 0
                    findViewById<TextView>(R.id.btn_collect).setBackgroundResource(R.drawable.btn_collect_1)
                    findViewById<TextView>(R.id.btn_collect).text = "关注"
                    findViewById<TextView>(R.id.btn_collect).setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.white
                        )
                    )
                } else {
                    postsBean!!.is_funco = 1
                    findViewById<TextView>(R.id.btn_collect).setBackgroundResource(R.drawable.btn_collect_2)
                    findViewById<TextView>(R.id.btn_collect).text = "已关注"
                    findViewById<TextView>(R.id.btn_collect).setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_33
                        )
                    )
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())

            }
        })
    }

    /**
     * Toggles a comment like. Both branches call getCommentZan with the comment id and differ only
     * in the local update. postion indexes commentDatas: a liked comment with zanNUm 5 becomes 4
     * with is_zan 0, and setData redraws just that row.
     */
    fun zanComment(
        is_zan: Int,
        cid: String,
        postion: Int
    ) {
        if (is_zan > 0) {
            //取消赞
            val map = LinkedHashMap<String, Any?>()
            map["id"] = cid
            RClient.getImpl(mActivity).getCommentZan(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                    commentDatas?.get(postion)?.is_zan = 0
                    commentDatas?.get(postion)?.zanNUm =
                        commentDatas?.get(postion)?.zanNUm!! - 1
                    commentAdapter?.setData(postion, commentDatas!![postion])
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
        } else {
            //点赞
            val map = LinkedHashMap<String, Any?>()
            map["id"] = cid
            RClient.getImpl(mActivity).getCommentZan(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                    commentDatas?.get(postion)?.is_zan = 1
                    commentDatas?.get(postion)?.zanNUm =
                        commentDatas?.get(postion)?.zanNUm!! + 1
                    commentAdapter?.setData(postion, commentDatas!![postion])
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
        }
    }

    /**
     * Posts a comment on this post with the given fid. On success it closes the input popup and
     * re-runs getDetail, which refreshes the header counts and then reloads the comments from page
     * 1.
     */
    fun AddComment(
        content: String,
        fid: String?
    ) {
        val map = LinkedHashMap<String, Any?>()
        map["bid"] = id
        map["text"] = content
        map["fid"] = fid
        RClient.getImpl(mActivity, true).getCommentAdd(map,
            object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    commentRepayPopup?.let {
                        commentRepayPopup!!.dismiss()
                    }
                    ToastUtils.showMessage(mActivity, "提交成功")
                    getDetail()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg!!)
                }
            })
    }

    /**
     * Deletes a comment by id and reloads the list from page 1. The header count is not fetched
     * again here.
     */
    fun commentDel(id: String) {
        val map = LinkedHashMap<String, Any?>()
        map["id"] = id
        RClient.getImpl(mActivity).getCommentDel(map, object : ResponseCallBack<Any>() {
            override fun success(resultBean: Any?) {
                ToastUtils.showMessage(mActivity, "操作成功")
                getCommentList(0)
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }
        })
    }

    /**
     * Fetches the post by id. On success, setDatas runs before getCommentList(0) so postsBean is
     * in place for later handlers. A null body changes nothing.
     */
    fun getDetail() {

        val map = LinkedHashMap<String, Any?>()
        map["id"] = id
        RClient.getImpl(mActivity).bbsDataInfo(map, object : ResponseCallBack<PostsBean>() {
            override fun success(resultBean: PostsBean?) {
                resultBean?.let {
                    setDatas(it)

                    getCommentList(0)

                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }
        })
    }

    /**
     * Returns the layout's top_view_state view to the base class.
     */
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

}
