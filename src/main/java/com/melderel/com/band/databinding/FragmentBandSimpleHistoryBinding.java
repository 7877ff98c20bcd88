/*
 * Binds the views of the fragment_band_simple_history layout to final fields: an action bar, an
 * EmptyView and a RecyclerView under a FrameLayout root. inflate creates the tree and calls bind,
 * which requires all three IDs before it constructs the binding.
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

public final class FragmentBandSimpleHistoryBinding implements ViewBinding {
  /**
   * getRoot returns this; bind fills it by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EmptyView viewEmpty;

  @NonNull
  public final RecyclerView viewRecycler;

  private FragmentBandSimpleHistoryBinding(@NonNull FrameLayout rootView,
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
  public static FragmentBandSimpleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSimpleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the add is done separately below, and both paths end
    // in bind.
    View root = inflater.inflate(R.layout.fragment_band_simple_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSimpleHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run action_bar, view_empty, view_recycler; id is reassigned before each so the error
    // path knows which one failed.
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

      return new FragmentBandSimpleHistoryBinding((FrameLayout) rootView, actionBar, viewEmpty,
          viewRecycler);
    }
    // getResourceName gives the entry's full resource name, so the message names the missing view
    // instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
