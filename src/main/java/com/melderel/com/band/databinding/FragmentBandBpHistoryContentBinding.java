/*
 * Binds the bp history content layout, whose root is a LinearLayout, to its fragment container and
 * history chart view. Both inflate overloads build the tree from fragment_band_bp_history_content
 * and pass its root to bind. bind checks the two ids in order and returns the binding only when
 * both are found; otherwise it throws, naming the absent id.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.band.widget.HeartHistoryChartView;

public final class FragmentBandBpHistoryContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView layCompose;

  @NonNull
  public final HeartHistoryChartView sportHistoryChart;

  private FragmentBandBpHistoryContentBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView layCompose,
      @NonNull HeartHistoryChartView sportHistoryChart) {
    this.rootView = rootView;
    this.layCompose = layCompose;
    this.sportHistoryChart = sportHistoryChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandBpHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandBpHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it on the next lines, and
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_band_bp_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandBpHistoryContentBinding bind(@NonNull View rootView) {
    int id;
    // lay_compose is looked up first. If it is missing, the sport_history_chart lookup is skipped
    // and the error names lay_compose even when the chart is also absent.
    missingId: {
      id = R.id.lay_compose;
      FragmentContainerView layCompose = ViewBindings.findChildViewById(rootView, id);
      if (layCompose == null) {
        break missingId;
      }

      id = R.id.sport_history_chart;
      HeartHistoryChartView sportHistoryChart = ViewBindings.findChildViewById(rootView, id);
      if (sportHistoryChart == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both
      // children were already found.
      return new FragmentBandBpHistoryContentBinding((LinearLayout) rootView, layCompose,
          sportHistoryChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
