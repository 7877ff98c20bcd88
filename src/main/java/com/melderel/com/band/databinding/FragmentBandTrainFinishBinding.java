/*
 * Binds the fragment_band_train_finish layout to typed fields: a FrameLayout root, an action bar
 * and a container frame. It follows the same path as the other bindings: inflate builds the tree
 * and calls bind, which looks up both children by id. If either is missing, bind throws a
 * NullPointerException naming the first one absent.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandTrainFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * A child found by id, unlike the layContainer fields of the other bindings, which hold the root
   * itself.
   */
  @NonNull
  public final FrameLayout layContainer;

  private FragmentBandTrainFinishBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull FrameLayout layContainer) {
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
  public static FragmentBandTrainFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand afterwards, so bind always gets the layout's own FrameLayout
    // root. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_band_train_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainFinishBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block and is reported by id.
    int id;
    // id keeps the last id tried, so a break reports the view that was not found.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A root that is not a FrameLayout passes
      // the lookups and then throws ClassCastException.
      return new FragmentBandTrainFinishBinding((FrameLayout) rootView, actionBar, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
