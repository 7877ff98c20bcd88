/*
 * Binds the fragment_band_train_history_show layout to typed fields: an action bar, an EmptyView
 * and a RecyclerView under a FrameLayout root. The inflate overloads inflate the layout and defer
 * to bind. bind looks up all three views in a fixed order and returns a binding only when each is
 * present, so every public field is non-null. A missing view ends in a NullPointerException that
 * carries its resource name.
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
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandTrainHistoryShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EmptyView viewEmpty;

  @NonNull
  public final RecyclerView viewRecycler;

  private FragmentBandTrainHistoryShowBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull EmptyView viewEmpty,
      @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.viewEmpty = viewEmpty;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainHistoryShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainHistoryShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is the layout itself, not parent; the layout
    // params still come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_band_train_history_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainHistoryShowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as action_bar, then view_empty, then view_recycler. Only the first missing one
    // is reported: if both view_empty and view_recycler are absent, the exception names
    // view_empty, because the block is left before view_recycler is tried.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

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

      // Casts the root to FrameLayout, which the layout must use as its top element, or a
      // ClassCastException is thrown.
      return new FragmentBandTrainHistoryShowBinding((FrameLayout) rootView, actionBar, viewEmpty,
          viewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
