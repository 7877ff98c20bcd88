/*
 * Holds typed references to the root LinearLayout and the two required children of the
 * fragment_band_sleep_week_month_history_content layout: a SleepHistoryChartView and a
 * FrameLayout. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up each child by ID and either returns a new holder or throws, naming the first
 * child it could not find. The holder keeps no other state, and every field is final and set once
 * in the private constructor.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.band.widget.SleepHistoryChartView;

public final class FragmentBandSleepWeekMonthHistoryContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleepHistoryChartView chartSleep;

  @NonNull
  public final FrameLayout layContainer;

  private FragmentBandSleepWeekMonthHistoryContentBinding(@NonNull LinearLayout rootView,
      @NonNull SleepHistoryChartView chartSleep, @NonNull FrameLayout layContainer) {
    this.rootView = rootView;
    this.chartSleep = chartSleep;
    this.layContainer = layContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSleepWeekMonthHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSleepWeekMonthHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters from it. The false flag
    // defers attaching, so addView below attaches only when asked. Calling with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_band_sleep_week_month_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSleepWeekMonthHistoryContentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      id = R.id.chart_sleep;
      SleepHistoryChartView chartSleep = ViewBindings.findChildViewById(rootView, id);
      if (chartSleep == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      return new FragmentBandSleepWeekMonthHistoryContentBinding((LinearLayout) rootView,
          chartSleep, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
