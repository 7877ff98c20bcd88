/*
 * Binds the empty-state layout, giving typed access to an image and a progress bar under a
 * FrameLayout root. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up both children and throws a NullPointerException naming the first absent id.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

@SuppressWarnings({"unused", "NullableProblems"})
public final class LayEmptyBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imEmpty;

  @NonNull
  public final ProgressBar loading;

  private LayEmptyBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView imEmpty,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.imEmpty = imEmpty;
    this.loading = loading;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LayEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayEmptyBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent only supplies the root's layout parameters. Attaching is a separate step and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.lay_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayEmptyBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.im_empty;
    ImageView imEmpty = ViewBindings.findChildViewById(rootView, id);
    // Each check throws at once. im_empty is checked before loading, so it is the one named when
    // both are missing.
    if (imEmpty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new LayEmptyBinding((FrameLayout) rootView, imEmpty, loading);
  }
}
