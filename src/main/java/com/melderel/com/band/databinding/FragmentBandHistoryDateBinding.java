/*
 * Binds the history date layout, a LinearLayout root holding next and previous buttons, a fragment
 * container and a date text view, so callers reach those views through typed fields. Both inflate
 * overloads lead to bind, which resolves the four IDs in order and either returns a complete
 * binding or throws naming the first missing one.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentBandHistoryDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btPrevious;

  @NonNull
  public final FragmentContainerView layContainer;

  @NonNull
  public final TextView tvDate;

  private FragmentBandHistoryDateBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull Button btPrevious, @NonNull FragmentContainerView layContainer,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btPrevious = btPrevious;
    this.layContainer = layContainer;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_history_date, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root is added by hand since the
      // inflation above never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHistoryDateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order sets which error wins: with both bt_next and tv_date absent, bind reports
      // bt_next and never reaches tv_date.
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_previous;
      Button btPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btPrevious == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // All four children were found; the root must also be a LinearLayout, since getRoot returns
      // that type.
      return new FragmentBandHistoryDateBinding((LinearLayout) rootView, btNext, btPrevious,
          layContainer, tvDate);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
