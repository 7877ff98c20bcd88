/*
 * Holds typed references to the two children of the heart history content layout: a fragment
 * container and a HeartHistoryChartView under a LinearLayout root. Both inflate overloads end in
 * bind, which looks each child up once. It either builds the binding or throws naming the first
 * missing ID, so no instance exists with an absent child.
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

public final class FragmentBandHeartHistoryContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView layCompose;

  @NonNull
  public final HeartHistoryChartView sportHistoryChart;

  /**
   * Private, so bind is the only path that creates an instance, and each field comes from a lookup
   * that already returned non-null.
   */
  private FragmentBandHeartHistoryContentBinding(@NonNull LinearLayout rootView,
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
  public static FragmentBandHeartHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHeartHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent, not
    // the new root, and bind would then search the wrong view; parent is still passed so the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_band_heart_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHeartHistoryContentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      return new FragmentBandHeartHistoryContentBinding((LinearLayout) rootView, layCompose,
          sportHistoryChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
