/*
 * Gives typed access to the item_heart_history layout: a FrameLayout root and two required
 * TextViews. Any of the three static entry points yields a holder only when both TextViews are
 * present, and otherwise throws naming the missing ID.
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

public final class ItemHeartHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeart;

  private ItemHeartHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvHeart) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvHeart = tvHeart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeartHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeartHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params generated by that parent; the
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_heart_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go tv_date then tv_heart; if both are absent the error names tv_date, since the first
   * failure breaks out before the second search.
   */
  @NonNull
  public static ItemHeartHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_heart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      // The cast assumes the root of the passed tree is a FrameLayout and throws
      // ClassCastException otherwise.
      return new ItemHeartHistoryBinding((FrameLayout) rootView, tvDate, tvHeart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
