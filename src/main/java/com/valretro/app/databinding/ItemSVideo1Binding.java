/*
 * Abstract view binding for the item_s_video1 layout. It holds one final reference per view that
 * has an id. Its static factories either inflate that layout or attach to a view that is already
 * inflated. Every inflate overload reduces to ViewDataBinding.inflateInternal with
 * R.layout.item_s_video1, and both bind overloads go through ViewDataBinding.bind. The object
 * returned is therefore the concrete subclass chosen by the data binding mapper. Fields are
 * assigned once in the constructor and are marked non-null.
 */
package com.valretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.valretro.app.R;
import com.valretro.app.ui.view.CornerImageView;
import com.valretro.app.ui.view.s_video.LikeView;

public abstract class ItemSVideo1Binding extends ViewDataBinding {
  @NonNull
  public final SleTextButton adTxt;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView autoLinkTextView;

  @NonNull
  public final TextView bV;

  @NonNull
  public final ImageView btnAdClose;

  @NonNull
  public final SleTextButton btnAdJump;

  @NonNull
  public final SleTextButton hjNameTxt;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final CornerImageView ivHead;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LikeView likeview;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final TextView tvCommentcount;

  @NonNull
  public final TextView tvLikecount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSharecount;

  @NonNull
  public final RelativeLayout v1;

  @NonNull
  public final LinearLayout vName;

  @NonNull
  public final FrameLayout vSmallAd;

  /**
   * Arguments come in the same order as the fields are declared. The subclass fills them from its
   * mapped view array, so any reordering here must be matched there.
   */
  protected ItemSVideo1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SleTextButton adTxt, LottieAnimationView animationView, TextView autoLinkTextView, TextView bV,
      ImageView btnAdClose, SleTextButton btnAdJump, SleTextButton hjNameTxt, ImageView ivAd,
      ImageView ivComment, ImageView ivCover, ImageView ivFocus, CornerImageView ivHead,
      ImageView ivLike, ImageView ivPlay, ImageView ivShare, LikeView likeview,
      RelativeLayout rlContainer, RelativeLayout rlLike, TextView tvCommentcount,
      TextView tvLikecount, TextView tvNickname, TextView tvSharecount, RelativeLayout v1,
      LinearLayout vName, FrameLayout vSmallAd) {
    // _localFieldCount is the number of observable local fields the base class tracks for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adTxt = adTxt;
    this.animationView = animationView;
    this.autoLinkTextView = autoLinkTextView;
    this.bV = bV;
    this.btnAdClose = btnAdClose;
    this.btnAdJump = btnAdJump;
    this.hjNameTxt = hjNameTxt;
    this.ivAd = ivAd;
    this.ivComment = ivComment;
    this.ivCover = ivCover;
    this.ivFocus = ivFocus;
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.likeview = likeview;
    this.rlContainer = rlContainer;
    this.rlLike = rlLike;
    this.tvCommentcount = tvCommentcount;
    this.tvLikecount = tvLikecount;
    this.tvNickname = tvNickname;
    this.tvSharecount = tvSharecount;
    this.v1 = v1;
    this.vName = vName;
    this.vSmallAd = vSmallAd;
  }

  @NonNull
  public static ItemSVideo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSVideo1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and no parent layout params are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSVideo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached, and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ItemSVideo1Binding>inflateInternal(inflater, R.layout.item_s_video1, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemSVideo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; the binding still wraps the
    // layout's own root view.
    return ViewDataBinding.<ItemSVideo1Binding>inflateInternal(inflater, R.layout.item_s_video1, root, attachToRoot, component);
  }

  public static ItemSVideo1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSVideo1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_s_video1 that still carries its layout
    // tag. The app's mapper throws on a missing or mismatched tag.
    return (ItemSVideo1Binding)bind(component, view, R.layout.item_s_video1);
  }
}
