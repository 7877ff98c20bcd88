/*
 * Gives typed access to the three views of the heart-history fragment layout, so callers avoid
 * repeated lookups by ID. Both inflate overloads load the layout and pass the new root to bind,
 * which looks up the action bar, empty view and recycler in that order and throws if any is
 * absent. Code that already holds an inflated view can call bind directly. The object keeps the
 * FrameLayout root, which getRoot returns for use as the fragment's content view.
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
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandHeartHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EmptyView viewEmpty;

  @NonNull
  public final GroupRecyclerView viewRecycler;

  private FragmentBandHeartHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull EmptyView viewEmpty,
      @NonNull GroupRecyclerView viewRecycler) {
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
  public static FragmentBandHeartHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated with no layout params from a container, so root
    // attributes that depend on a parent's params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHeartHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, but passing parent lets it build layout params
    // from that parent. The next step adds the view explicitly, so attachToParent may only be true
    // when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_band_heart_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHeartHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the one error path below. At that point id
    // still holds the ID that failed, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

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

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException
      // instead of the NullPointerException below.
      return new FragmentBandHeartHistoryBinding((FrameLayout) rootView, actionBar, viewEmpty,
          viewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
