/*
 * Wraps the activity_link layout in a typed holder for its FrameLayout root and its single
 * FragmentContainerView. Both inflate overloads funnel into bind, which finds the container by id
 * and either builds the holder or throws, so a caller never gets an instance with a null view.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class ActivityLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView layContainer;

  /**
   * Private: instances come only from bind, once the container has been found.
   */
  private ActivityLinkBinding(@NonNull FrameLayout rootView,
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
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params but is never attached here; attaching, when
    // asked, happens just below.
    View root = inflater.inflate(R.layout.activity_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      return new ActivityLinkBinding((FrameLayout) rootView, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the container is absent, the message names it, ending in id/lay_container.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
