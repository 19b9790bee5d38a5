/*
 * Concrete binding for item_s_video1 that fills the abstract class's view fields in one pass over
 * the inflated tree. The static sViewsWithIds table gives each view that has an id a slot.
 * mapBindings walks the root into a 25-slot array, with slot 0 for the root, and the private
 * constructor casts each slot to its field. No variables are bound: setVariable stores nothing,
 * and executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.valretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valretro.app.R;

public class ItemSVideo1BindingImpl extends ItemSVideo1Binding  {

    /**
     * No include tags are mapped, so sIncludes stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 24. Slot 0 is taken by the root, which is why mapBindings is given
        // 25.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.likeview, 2);
        sViewsWithIds.put(R.id.v1, 3);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.b_v, 4);
        sViewsWithIds.put(R.id.v_name, 5);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvNickname, 6);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.autoLinkTextView, 7);
        sViewsWithIds.put(R.id.ad_txt, 8);
        sViewsWithIds.put(R.id.btn_ad_jump, 9);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.hj_name_txt, 10);
        sViewsWithIds.put(R.id.v_small_ad, 11);
        sViewsWithIds.put(R.id.btn_ad_close, 12);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.iv_ad, 13);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivHead, 14);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivFocus, 15);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.rlLike, 16);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivLike, 17);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.animationView, 18);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvLikecount, 19);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivComment, 20);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvCommentcount, 21);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.ivShare, 22);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.tvSharecount, 23);
        sViewsWithIds.put(vipys.xcapp.apk.R.id.iv_play, 24);
    }

    public ItemSVideo1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The delegating this call lets mapBindings build the view array before the super
        // constructor, which needs the views, is reached.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ItemSVideo1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast index must match the slot given
        // in sViewsWithIds; for example, slot 8 is ad_txt and becomes adTxt.
        super(bindingComponent, root, 0
            , (com.freddy.silhouette.widget.button.SleTextButton) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (com.freddy.silhouette.widget.button.SleTextButton) bindings[9]
            , (com.freddy.silhouette.widget.button.SleTextButton) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (com.valretro.app.ui.view.CornerImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (com.valretro.app.ui.view.s_video.LikeView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            );
        // The root's layout tag is cleared once the views are found, and setRootTag then links the
        // root view to this binding.
        this.rlContainer.setTag(null);

        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding sets; the field starts with all bits set
                // until this runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a rebind is still pending. The read holds the same lock that
            // the writes use.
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
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, execution only clears the flags, so hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every read and write of this field above holds this instance's monitor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
