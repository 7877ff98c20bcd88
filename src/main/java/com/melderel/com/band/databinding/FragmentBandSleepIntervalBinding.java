/*
 * Binds the fragment_band_sleep_interval layout to final fields: an action bar and start and end
 * rows, each a FrameLayout, with a TextView for each time. inflate creates the tree and defers to
 * bind. bind requires all five IDs and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandSleepIntervalBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind obtains it by casting its argument to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FrameLayout layEndTime;

  @NonNull
  public final FrameLayout layStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  private FragmentBandSleepIntervalBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull FrameLayout layEndTime,
      @NonNull FrameLayout layStartTime, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.layEndTime = layEndTime;
    this.layStartTime = layStartTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSleepIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; equivalent to the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSleepIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_sleep_interval, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSleepIntervalBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in the order action_bar, lay_end_time, lay_start_time, tv_end_time,
    // tv_start_time, with end before start as in the fields.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.lay_end_time;
      FrameLayout layEndTime = ViewBindings.findChildViewById(rootView, id);
      if (layEndTime == null) {
        break missingId;
      }

      id = R.id.lay_start_time;
      FrameLayout layStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Only reached when every lookup found its view, which keeps all @NonNull fields non-null.
      return new FragmentBandSleepIntervalBinding((FrameLayout) rootView, actionBar, layEndTime,
          layStartTime, tvEndTime, tvStartTime);
    }
    // A missing tv_start_time, for instance, is the fifth check, so id already holds
    // R.id.tv_start_time when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
