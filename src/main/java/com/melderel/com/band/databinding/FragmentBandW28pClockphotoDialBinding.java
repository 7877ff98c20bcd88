/*
 * Binds the fragment_band_w28p_clockphoto_dial layout, rooted in a RelativeLayout, to an action
 * bar, four text-view actions, two image views and a progress bar. inflate inflates the layout,
 * optionally attaches it, and hands the root to bind. bind looks up each view in a fixed order and
 * builds the holder, or throws naming the first view it did not find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so all
 * eight child views are present in any instance.
 */
public final class FragmentBandW28pClockphotoDialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * The four action fields are TextViews, not Buttons, so click handling is whatever is set on
   * these TextViews; the layout can declare any TextView subclass under these ids.
   */
  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnFailed;

  @NonNull
  public final TextView btnSelectImg;

  @NonNull
  public final ImageView ivClock;

  /**
   * ivClockBg and ivClock are two separate image views, bound in that order after ivClock is
   * found.
   */
  @NonNull
  public final ImageView ivClockBg;

  /**
   * The platform ProgressBar, found under the camel-case id progressBar rather than a snake-case
   * one.
   */
  @NonNull
  public final ProgressBar progressBar;

  private FragmentBandW28pClockphotoDialBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView btnApply, @NonNull TextView btnDelete,
      @NonNull TextView btnFailed, @NonNull TextView btnSelectImg, @NonNull ImageView ivClock,
      @NonNull ImageView ivClockBg, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnApply = btnApply;
    this.btnDelete = btnDelete;
    this.btnFailed = btnFailed;
    this.btnSelectImg = btnSelectImg;
    this.ivClock = ivClock;
    this.ivClockBg = ivClockBg;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandW28pClockphotoDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandW28pClockphotoDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root; when
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_band_w28p_clockphoto_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; every lookup below must succeed for the final cast and
   * constructor to run.
   */
  @NonNull
  public static FragmentBandW28pClockphotoDialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      // Typed as TextView, so a view under btn_apply whose class is not TextView or a subclass
      // throws ClassCastException at this assignment.
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_failed;
      TextView btnFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnFailed == null) {
        break missingId;
      }

      id = R.id.btn_select_img;
      TextView btnSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImg == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_clock_bg;
      ImageView ivClockBg = ViewBindings.findChildViewById(rootView, id);
      if (ivClockBg == null) {
        break missingId;
      }

      // The id name is R.id.progressBar, so a layout that names it progress_bar fails this lookup
      // and the message names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the cast throws ClassCastException
      // for a root of another type.
      return new FragmentBandW28pClockphotoDialBinding((RelativeLayout) rootView, actionBar,
          btnApply, btnDelete, btnFailed, btnSelectImg, ivClock, ivClockBg, progressBar);
    }
    // id holds the last value assigned before the break, which is the id of the first missing view
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
