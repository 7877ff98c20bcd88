/*
 * Binds the views of the fragment_band_sedentary_reminder layout to final fields. These are an
 * action bar, a reminder check box, a LinearLayout content area, three FrameLayout rows for start
 * time, end time and reminding interval, and a TextView for each row. inflate builds the tree and
 * defers to bind. bind requires all nine child IDs and throws on the first one absent, so a
 * returned binding never holds a null field.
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

public final class FragmentBandSedentaryReminderBinding implements ViewBinding {
  /**
   * The root view itself, exposed through getRoot; it is not among the looked-up children, so it
   * needs no ID.
   */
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
  public final FrameLayout layRemindingInterval;

  @NonNull
  public final FrameLayout layStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvRemindingInterval;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Stores the references as given; all checking happens in bind, its only caller.
   */
  private FragmentBandSedentaryReminderBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
      @NonNull LinearLayout layContent, @NonNull FrameLayout layEndTime,
      @NonNull FrameLayout layRemindingInterval, @NonNull FrameLayout layStartTime,
      @NonNull TextView tvEndTime, @NonNull TextView tvRemindingInterval,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layContent = layContent;
    this.layEndTime = layEndTime;
    this.layRemindingInterval = layRemindingInterval;
    this.layStartTime = layStartTime;
    this.tvEndTime = tvEndTime;
    this.tvRemindingInterval = tvRemindingInterval;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSedentaryReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and attachToParent false, which never touches a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSedentaryReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_sedentary_reminder, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it. With
    // false the root is returned detached and the caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSedentaryReminderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error code below, without a nested if for each of the nine views.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_turn_on_reminder;
      CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnReminder == null) {
        break missingId;
      }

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

      id = R.id.lay_reminding_interval;
      FrameLayout layRemindingInterval = ViewBindings.findChildViewById(rootView, id);
      if (layRemindingInterval == null) {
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

      id = R.id.tv_reminding_interval;
      TextView tvRemindingInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindingInterval == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new FragmentBandSedentaryReminderBinding((FrameLayout) rootView, actionBar,
          cbTurnOnReminder, layContent, layEndTime, layRemindingInterval, layStartTime, tvEndTime,
          tvRemindingInterval, tvStartTime);
    }
    // If, say, lay_reminding_interval and tv_start_time were both missing, id here is
    // R.id.lay_reminding_interval, since the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
