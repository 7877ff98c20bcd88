/*
 * Binds the fragment_band_w28_clock_dial layout, whose root is a FrameLayout, to an action bar and
 * a dial container. inflate inflates the layout and passes it to bind, which looks up both views
 * and throws with the missing view's resource name if either is absent.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

/**
 * Both child fields are final and set only through bind, so an instance always has both views.
 */
public final class FragmentBandW28ClockDialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * A LinearLayout; the binding only locates it, and any dial views placed inside it are not
   * tracked here.
   */
  @NonNull
  public final LinearLayout dialContainer;

  private FragmentBandW28ClockDialBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull LinearLayout dialContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.dialContainer = dialContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandW28ClockDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandW28ClockDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root itself is returned; the parent only
    // supplies layout params, and when attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_band_w28_clock_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandW28ClockDialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.dial_container;
      LinearLayout dialContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialContainer == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is given a root of another type.
      return new FragmentBandW28ClockDialBinding((FrameLayout) rootView, actionBar, dialContainer);
    }
    // If action_bar is missing, dial_container is never looked up, and the message names only
    // action_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
