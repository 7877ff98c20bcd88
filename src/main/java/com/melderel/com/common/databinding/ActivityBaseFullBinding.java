/*
 * Gives typed access to the activity_base_full layout: a FrameLayout root with a
 * FragmentContainerView under id lay_container. inflate turns the layout into views and hands the
 * root to bind. bind checks for the container and throws if it is absent, so a holder always
 * exists only for a complete tree.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

public final class ActivityBaseFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView layContainer;

  private ActivityBaseFullBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView layContainer) {
    this.rootView = rootView;
    this.layContainer = layContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_full, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView fails. The one-argument
      // inflate always passes false, so its view stays detached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFullBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit. A failed lookup breaks out with id still naming the
    // missing view, and only the code after the block throws.
    missingId: {
      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree given to bind is not rooted at a FrameLayout.
      return new ActivityBaseFullBinding((FrameLayout) rootView, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
