/*
 * Binds the fragment_band_train_history_detail layout, a FrameLayout root with an action bar and a
 * fragment container, to typed fields. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each required child by id and builds the binding only when every lookup
 * succeeds; otherwise it throws and names the missing id.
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

public final class FragmentBandTrainHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FragmentContainerView layContainer;

  private FragmentBandTrainHistoryDetailBinding(@NonNull FrameLayout rootView,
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
  public static FragmentBandTrainHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without attaching, so bind always receives the layout's own root; addView below attaches it
    // when asked.
    View root = inflater.inflate(R.layout.fragment_band_train_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried. For
    // example, if action_bar is found but lay_container is not, the message names lay_container.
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

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBandTrainHistoryDetailBinding((FrameLayout) rootView, actionBar,
          layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
