/*
 * Binds the change clock dial fragment layout to its action bar and a RecyclerView. inflate
 * creates the tree from fragment_band_change_clock_dial and hands its root to bind. bind resolves
 * action_bar, then view_recycler, and either returns a binding holding both with the FrameLayout
 * root, or throws naming the first id it could not find.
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
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandChangeClockDialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final RecyclerView viewRecycler;

  /**
   * Private, so every instance comes from bind with both child views already found.
   */
  private FragmentBandChangeClockDialBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandChangeClockDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandChangeClockDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. Whether the root is added
    // to the parent is decided by the check below.
    View root = inflater.inflate(R.layout.fragment_band_change_clock_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandChangeClockDialBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks out to the throw below with id still set to that lookup's
    // id. If action_bar is missing, view_recycler is never searched for.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      // The root of the layout must be a FrameLayout for this cast to succeed.
      return new FragmentBandChangeClockDialBinding((FrameLayout) rootView, actionBar, viewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
