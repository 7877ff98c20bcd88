/*
 * Binds the fragment_util_setting_dialog layout, rooted at a FrameLayout, to a RadioGroup, two
 * RadioButtons and three TextViews. inflate builds the tree and hands its root to bind, which
 * finds all six children by id in a fixed order. If one is absent, it throws, naming the first
 * absent id, before any binding is built. Every field of a built binding refers to a view in that
 * one tree, and no static state is kept.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentUtilSettingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each button is found by its own id anywhere under the root. bind does not check that either
   * one sits inside rgUtil.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rgUtil;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found all six views non-null.
   */
  private FragmentUtilSettingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioGroup rgUtil,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rgUtil = rgUtil;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUtilSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUtilSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root that bind casts. A
    // true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_util_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUtilSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order rb_1, rb_2, rg_util, tv_cancel, tv_ok, tv_title. A tree lacking
    // both tv_ok and tv_title therefore fails naming tv_ok.
    missingId: {
      id = R.id.rb_1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg_util;
      RadioGroup rgUtil = ViewBindings.findChildViewById(rootView, id);
      if (rgUtil == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, after every child has
      // been found.
      return new FragmentUtilSettingDialogBinding((FrameLayout) rootView, rb1, rb2, rgUtil,
          tvCancel, tvOk, tvTitle);
    }
    // Reached only by break, so id always holds the failed lookup's id, and the
    // NullPointerException carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
