/*
 * Inflates or wraps the fragment_band_drink_water layout and holds its FrameLayout root and nine
 * required views as final fields. These are the action bar, a CheckBox, a LinearLayout content
 * container, three FrameLayout rows and three TextViews. Both inflate overloads funnel into bind,
 * which resolves each id in a fixed order. bind returns a fully populated holder or throws on the
 * first missing view, so callers never see a partially filled instance.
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

public final class FragmentBandDrinkWaterBinding implements ViewBinding {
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
   * Private, and called only after bind has confirmed all nine views. Every public field is final
   * and non-null for the life of the holder.
   */
  private FragmentBandDrinkWaterBinding(@NonNull FrameLayout rootView,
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
  public static FragmentBandDrinkWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path for a detached root, as when a fragment returns the root from its
    // view-creation step and lets the framework attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandDrinkWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching layout params; false keeps the
    // inflater from attaching, so the flag below decides that alone.
    View root = inflater.inflate(R.layout.fragment_band_drink_water, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before any binding
    // takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandDrinkWaterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The nine lookups run top to bottom, and each failed lookup jumps straight past the
    // constructor call to the error path.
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

      // The root is cast to FrameLayout; a different root type throws ClassCastException after all
      // nine children were found.
      return new FragmentBandDrinkWaterBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder,
          layContent, layEndTime, layRemindingInterval, layStartTime, tvEndTime,
          tvRemindingInterval, tvStartTime);
    }
    // Example: if lay_content is missing, id holds R.id.lay_content, and its resource name goes
    // into the message while the six later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
