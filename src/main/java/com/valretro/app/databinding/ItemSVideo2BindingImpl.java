/*
 * Builds the concrete binding for item_s_video2 by finding its views and passing them up to
 * ItemSVideo2Binding. A static table maps each view id in the layout to a slot index. The public
 * constructor has mapBindings walk the inflated tree and fill a 24-slot array, and the private
 * constructor casts each slot to its view type. The layout declares no variables or expressions,
 * so the dirty-flag methods only track whether a rebind was requested, and clearing that flag is
 * all that executing bindings does.
 */
package com.valretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valretro.app.R;

public class ItemSVideo2BindingImpl extends ItemSVideo2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root container, so ids start at 1. For example, mapBindings puts
        // the view whose id is R.id.iv_cover into bindings[1], and the private constructor casts
        // it to ImageView and passes it as ivCover.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        // Some ids come from vipys.xcapp.apk.R and others from com.valretro.app.R; each must resolve
        // to the id used in the layout, or that slot stays null.
        sViewsWithIds.put(vipys.xcapp.apk.R.id.likeview, 2);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.b_v, 3);
        sViewsWithIds.put(R.id.v_name, 4);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvNickname, 5);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.autoLinkTextView, 6);
        sViewsWithIds.put(R.id.ad_txt, 7);
        sViewsWithIds.put(R.id.btn_ad_jump, 8);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.hj_name_txt, 9);
        sViewsWithIds.put(R.id.v_small_ad, 10);
        sViewsWithIds.put(R.id.btn_ad_close, 11);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.iv_ad, 12);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivHead, 13);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivFocus, 14);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.rlLike, 15);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivLike, 16);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.animationView, 17);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvLikecount, 18);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivComment, 19);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvCommentcount, 20);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivShare, 21);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvSharecount, 22);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.iv_play, 23);
    }

    public ItemSVideo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 24 covers the root in slot 0 plus the 23 id slots registered above. Registering
        // another slot index needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ItemSVideo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the parent constructor's parameter order, not in slot order.
        // bindings[0] is the root RelativeLayout and becomes rlContainer.
        super(bindingComponent, root, 0
            , (com.freddy.silhouette.widget.button.SleTextButton) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (com.freddy.silhouette.widget.button.SleTextButton) bindings[8]
            , (com.freddy.silhouette.widget.button.SleTextButton) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (com.valretro.app.ui.view.CornerImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (com.valretro.app.ui.view.s_video.LikeView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Clears the layout tag on the root container, which identified the layout during binding.
        // setRootTag then stores this binding on the root, so looking up the binding for that view
        // returns this instance.
        this.rlContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so a first binding pass is scheduled even though it binds
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
