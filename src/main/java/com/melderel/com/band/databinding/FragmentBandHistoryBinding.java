/*
 * Gives typed access to the history layout, a FrameLayout root with an action bar and a fragment
 * container. Both inflate overloads end in bind, which checks the action bar first and the
 * container second and throws naming the first one absent, so a returned binding always holds both
 * views.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FragmentContainerView layContainer;

  private FragmentBandHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull FragmentContainerView layContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.layContainer = layContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating unattached and without a parent, so the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      // Both children were found; the cast then requires the inflated root to be a FrameLayout,
      // otherwise ClassCastException is thrown here.
      return new FragmentBandHistoryBinding((FrameLayout) rootView, actionBar, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the failure surfaces at bind time rather than at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
