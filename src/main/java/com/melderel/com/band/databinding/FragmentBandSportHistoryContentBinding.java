/*
 * Holds typed references to the root LinearLayout and three required children of the
 * fragment_band_sport_history_content layout: a FrameLayout, an ActivityHistoryChartView and a
 * TextView. The inflate overloads create the view tree from that layout and pass its root to bind.
 * bind finds each child by ID in a fixed order and wraps them in a new immutable holder. If any
 * child is absent, bind throws a NullPointerException naming that child's resource, so callers
 * never get a holder with a null field.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.band.widget.ActivityHistoryChartView;

public final class FragmentBandSportHistoryContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layOther;

  @NonNull
  public final ActivityHistoryChartView sportHistoryChart;

  @NonNull
  public final TextView tvTotal;

  private FragmentBandSportHistoryContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layOther, @NonNull ActivityHistoryChartView sportHistoryChart,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.layOther = layOther;
    this.sportHistoryChart = sportHistoryChart;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSportHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSportHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching is left to the
    // addView call below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_band_sport_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSportHistoryContentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      id = R.id.lay_other;
      FrameLayout layOther = ViewBindings.findChildViewById(rootView, id);
      if (layOther == null) {
        break missingId;
      }

      id = R.id.sport_history_chart;
      ActivityHistoryChartView sportHistoryChart = ViewBindings.findChildViewById(rootView, id);
      if (sportHistoryChart == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. Any other root type passes all three lookups and
      // then fails here with a ClassCastException.
      return new FragmentBandSportHistoryContentBinding((LinearLayout) rootView, layOther,
          sportHistoryChart, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
