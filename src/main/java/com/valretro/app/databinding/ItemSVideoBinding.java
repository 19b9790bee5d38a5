/*
 * Holds typed references to the five views of the item_s_video layout: the root container, a cover
 * image, a play image, a LikeView and a ControllerView. The static inflate and bind methods pass
 * DataBindingUtil's default component into overloads that name R.layout.item_s_video, so each path
 * yields the same binding type. A concrete subclass looks up the views, and the protected
 * constructor stores them.
 */
package com.valretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valretro.app.R;
import com.valretro.app.ui.view.s_video.ControllerView;
import com.valretro.app.ui.view.s_video.LikeView;

public abstract class ItemSVideoBinding extends ViewDataBinding {
  @NonNull
  public final ControllerView controller;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LikeView likeview;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * ivCover and ivPlay are both ImageView, so a subclass that swaps their arguments still
   * compiles. The order of arguments here must match the order the subclass passes them in.
   */
  protected ItemSVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ControllerView controller, ImageView ivCover, ImageView ivPlay, LikeView likeview,
      RelativeLayout rlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controller = controller;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.likeview = likeview;
    this.rlContainer = rlContainer;
  }

  @NonNull
  public static ItemSVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSVideoBinding>inflateInternal(inflater, R.layout.item_s_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is created detached and without parent-derived layout
    // params.
    return ViewDataBinding.<ItemSVideoBinding>inflateInternal(inflater, R.layout.item_s_video, null, false, component);
  }

  public static ItemSVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an item_s_video view and casts the result to this type.
    return (ItemSVideoBinding)bind(component, view, R.layout.item_s_video);
  }
}
