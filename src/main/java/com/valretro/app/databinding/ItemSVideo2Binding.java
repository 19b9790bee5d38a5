/*
 * Holds typed references to the views of the item_s_video2 layout and offers static ways to get
 * them, either by inflating that layout or by attaching to a view that is already inflated. Each
 * public entry point supplies DataBindingUtil's default component and ends in an overload that
 * names R.layout.item_s_video2, so every path builds the same set of views. A concrete subclass
 * looks up each view and hands it to the protected constructor, which only stores the references.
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

public abstract class ItemSVideo2Binding extends ViewDataBinding {
  @NonNull
  public final CornerImageView ivHead;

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
  public final LinearLayout vName;

  @NonNull
  public final FrameLayout vSmallAd;

  /**
   * The parameters follow their own order, not the field order above; for example, ivHead sits
   * between ivFocus and ivLike. A subclass passes views by position, so reordering or inserting a
   * parameter can silently swap views of the same type, such as two ImageView slots, without any
   * compile error.
   */
  protected ItemSVideo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SleTextButton adTxt, LottieAnimationView animationView, TextView autoLinkTextView,
      TextView bV, ImageView btnAdClose, SleTextButton btnAdJump, SleTextButton hjNameTxt,
      ImageView ivAd, ImageView ivComment, ImageView ivCover, ImageView ivFocus,
      CornerImageView ivHead, ImageView ivLike, ImageView ivPlay, ImageView ivShare,
      LikeView likeview, RelativeLayout rlContainer, RelativeLayout rlLike, TextView tvCommentcount,
      TextView tvLikecount, TextView tvNickname, TextView tvSharecount, LinearLayout vName,
      FrameLayout vSmallAd) {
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
    this.vName = vName;
    this.vSmallAd = vSmallAd;
  }

  /**
   * attachToRoot decides whether the new view is added to root right away. Passing false lets a
   * container add it later, while root is still used to build the item root's layout params.
   */
  @NonNull
  public static ItemSVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching. The layout's root therefore gets no
   * parent-derived layout params until something adds it to a container.
   */
  @NonNull
  public static ItemSVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. The type parameter lets the base helper return this binding
    // type, so callers need no cast.
    return ViewDataBinding.<ItemSVideo2Binding>inflateInternal(inflater, R.layout.item_s_video2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSVideo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSVideo2Binding>inflateInternal(inflater, R.layout.item_s_video2, null, false, component);
  }

  /**
   * Attaches to a view that is already the root of item_s_video2 instead of inflating a new one.
   * The cast assumes the view came from that layout.
   */
  public static ItemSVideo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSVideo2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSVideo2Binding)bind(component, view, R.layout.item_s_video2);
  }
}
