/*
 * Gives typed access to the two views of the train-history list layout: an empty view and a group
 * recycler under a FrameLayout root. Both inflate overloads load the layout and pass the root to
 * bind, which looks up each view by ID and builds the binding only when both are present.
 * Otherwise it throws with the missing ID's resource name.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.band.R;
import com.melderel.com.common.adapter.group.GroupRecyclerView;
import com.melderel.com.common.widget.EmptyView;

public final class FragmentBandTrainHistoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView viewEmpty;

  @NonNull
  public final GroupRecyclerView viewRecycler;

  private FragmentBandTrainHistoryListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView viewEmpty, @NonNull GroupRecyclerView viewRecycler) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is done on the next step, and
    // addView is called on parent, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_band_train_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainHistoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: view_empty first, then view_recycler. If both are missing, the
    // exception names view_empty, because the first break leaves id at that value.
    missingId: {
      id = R.id.view_empty;
      EmptyView viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      GroupRecyclerView viewRecycler = rootView.findViewById(id);
      if (viewRecycler == null) {
        break missingId;
      }

      return new FragmentBandTrainHistoryListBinding((FrameLayout) rootView, viewEmpty,
          viewRecycler);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
