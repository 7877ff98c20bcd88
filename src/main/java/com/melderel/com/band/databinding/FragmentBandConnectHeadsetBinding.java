/*
 * Binds the connect headset fragment layout to seven views: an action bar, a ButtonK connect
 * button, an agreement checkbox, two images and two tip texts. Both inflate overloads build the
 * tree from fragment_band_connect_headset and pass the root to bind. bind resolves the ids in
 * field order and, only if all seven are present, returns a binding with a FrameLayout root.
 * Otherwise it throws an exception naming the first absent id, so a layout change that drops or
 * renames an id shows up the first time the screen is bound.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandConnectHeadsetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btnConnect;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView imvImg1;

  @NonNull
  public final ImageView imvImg2;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * The constructor is private, so instances exist only after bind has resolved every field.
   */
  private FragmentBandConnectHeadsetBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnConnect, @NonNull CheckBox cbAgree,
      @NonNull ImageView imvImg1, @NonNull ImageView imvImg2, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.cbAgree = cbAgree;
    this.imvImg1 = imvImg1;
    this.imvImg2 = imvImg2;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandConnectHeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandConnectHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Adding to it happens in the next lines,
    // which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_band_connect_headset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandConnectHeadsetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. For example, if action_bar, btn_connect, cb_agree and
    // imv_img1 are found but imv_img2 is not, the break leaves id on imv_img2, and tv_tip1 and
    // tv_tip2 are not checked.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ButtonK btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.imv_img1;
      ImageView imvImg1 = ViewBindings.findChildViewById(rootView, id);
      if (imvImg1 == null) {
        break missingId;
      }

      id = R.id.imv_img2;
      ImageView imvImg2 = ViewBindings.findChildViewById(rootView, id);
      if (imvImg2 == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBandConnectHeadsetBinding((FrameLayout) rootView, actionBar, btnConnect,
          cbAgree, imvImg1, imvImg2, tvTip1, tvTip2);
    }
    // The exception names the first view that could not be found, using the id that the failed
    // step left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
