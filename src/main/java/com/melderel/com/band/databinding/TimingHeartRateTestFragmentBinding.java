/*
 * Binds timing_heart_rate_test_fragment to typed fields. The layout is a FrameLayout root with an
 * ActionBarView, a reminder checkbox, a LinearLayout content area, three FrameLayout rows for
 * start, end and interval time, and a text view for each time. Both inflate methods create the
 * view and pass it to bind. bind resolves the nine children in a fixed order and calls the private
 * constructor only after every lookup succeeds. The first missing child in that order is the one
 * named in the thrown NullPointerException.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class TimingHeartRateTestFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final FrameLayout layEndTime;

  @NonNull
  public final FrameLayout layIntervalTime;

  @NonNull
  public final FrameLayout layStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvIntervalTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Takes the root plus nine children in field order. Three FrameLayouts and three TextViews are
   * positional, so swapping two of them at the call in bind would compile and bind the wrong view.
   */
  private TimingHeartRateTestFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
      @NonNull LinearLayout layContent, @NonNull FrameLayout layEndTime,
      @NonNull FrameLayout layIntervalTime, @NonNull FrameLayout layStartTime,
      @NonNull TextView tvEndTime, @NonNull TextView tvIntervalTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layContent = layContent;
    this.layEndTime = layEndTime;
    this.layIntervalTime = layIntervalTime;
    this.layStartTime = layStartTime;
    this.tvEndTime = tvEndTime;
    this.tvIntervalTime = tvIntervalTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimingHeartRateTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimingHeartRateTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.timing_heart_rate_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimingHeartRateTestFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.action_bar;
      // A view found with this id but of another class fails at this typed assignment with
      // ClassCastException, not with the missing-view exception.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_turn_on_reminder;
      CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnReminder == null) {
        break missingId;
      }

      // Typed as LinearLayout, unlike the FrameLayout time rows; if the layout changes this view's
      // class, this assignment throws ClassCastException.
      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_end_time;
      FrameLayout layEndTime = ViewBindings.findChildViewById(rootView, id);
      if (layEndTime == null) {
        break missingId;
      }

      id = R.id.lay_interval_time;
      FrameLayout layIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (layIntervalTime == null) {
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

      id = R.id.tv_interval_time;
      TextView tvIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The argument order mirrors the constructor; keep them in step when adding or removing a
      // view.
      return new TimingHeartRateTestFragmentBinding((FrameLayout) rootView, actionBar,
          cbTurnOnReminder, layContent, layEndTime, layIntervalTime, layStartTime, tvEndTime,
          tvIntervalTime, tvStartTime);
    }
    // If only tv_start_time is absent, all eight earlier lookups pass and id holds
    // R.id.tv_start_time when the name is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
