/*
 * Binds the fragment_band_sleep_history_day_content layout, whose root is a LinearLayout holding a
 * SleepChartView and a FrameLayout container, to final fields. bind looks up both children and
 * throws if either is missing, so every instance has both set.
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
import com.melderel.com.band.widget.SleepChartView;

public final class FragmentBandSleepHistoryDayContentBinding implements ViewBinding {
  /**
   * A LinearLayout rather than a FrameLayout, so getRoot and the cast in bind use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleepChartView chartSleep;

  @NonNull
  public final FrameLayout layContainer;

  private FragmentBandSleepHistoryDayContentBinding(@NonNull LinearLayout rootView,
      @NonNull SleepChartView chartSleep, @NonNull FrameLayout layContainer) {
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
  public static FragmentBandSleepHistoryDayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSleepHistoryDayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_sleep_history_day_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSleepHistoryDayContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chart_sleep is checked first; if both views are missing, only this one is named in the
      // exception.
      id = R.id.chart_sleep;
      SleepChartView chartSleep = ViewBindings.findChildViewById(rootView, id);
      if (chartSleep == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      // A view whose class is not LinearLayout fails at this cast even after both lookups succeed.
      return new FragmentBandSleepHistoryDayContentBinding((LinearLayout) rootView, chartSleep,
          layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
