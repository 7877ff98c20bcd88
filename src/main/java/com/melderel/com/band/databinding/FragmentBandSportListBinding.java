/*
 * Wraps the fragment_band_sport_list layout, whose root is a FrameLayout holding an EmptyView and
 * a RecyclerView, in a typed holder. inflate creates the views and delegates to bind. bind looks
 * up both children by ID, then either builds the holder or throws, naming the missing one.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.EmptyView;

public final class FragmentBandSportListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView viewEmpty;

  @NonNull
  public final RecyclerView viewRecycler;

  private FragmentBandSportListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView viewEmpty, @NonNull RecyclerView viewRecycler) {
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
  public static FragmentBandSportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root. Attaching happens only through addView
    // below, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_band_sport_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSportListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      id = R.id.view_empty;
      EmptyView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      return new FragmentBandSportListBinding((FrameLayout) rootView, viewEmpty, viewRecycler);
    }
    // For example, if view_empty is found but view_recycler is not, id still holds
    // R.id.view_recycler. The message then ends with that ID's name in the
    // package:id/view_recycler form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
