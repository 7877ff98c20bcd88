/*
 * Wraps the fragment_band_bing_new_device layout in typed fields. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up the action bar, picture, no-check
 * panel, progress bar and Lottie animation by id and keeps them, with the FrameLayout root, in
 * public final fields that callers then read directly. The first id not found in the tree ends
 * binding with a NullPointerException that names it.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

/**
 * Binding for fragment_band_bing_new_device: the device picture, the binding progress and the no-check panel with its animation.
 */
public final class FragmentBandBingNewDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView imvImg;

  @NonNull
  public final LinearLayout layBingNoCheck;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LottieAnimationView viewLoading;

  /**
   * Private, so an instance comes only from bind, and only after all five views were found
   * non-null.
   */
  private FragmentBandBingNewDeviceBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar, @NonNull ImageView imvImg, @NonNull LinearLayout layBingNoCheck, @NonNull ProgressBar progressView, @NonNull LottieAnimationView viewLoading) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imvImg = imvImg;
    this.layBingNoCheck = layBingNoCheck;
    this.progressView = progressView;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandBingNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandBingNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, and attaching is left to
    // the check below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_band_bing_new_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandBingNewDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id still holds the first id that
    // was not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.imv_img;
      ImageView imvImg = ViewBindings.findChildViewById(rootView, id);
      if (imvImg == null) {
        break missingId;
      }

      id = R.id.lay_bing_no_check;
      LinearLayout layBingNoCheck = ViewBindings.findChildViewById(rootView, id);
      if (layBingNoCheck == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBandBingNewDeviceBinding((FrameLayout) rootView, actionBar, imvImg, layBingNoCheck, progressView, viewLoading);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
