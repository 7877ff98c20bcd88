/*
 * Wraps the activity_base layout in a typed holder. inflate builds the view tree and passes its
 * root to bind, which looks up the one required FragmentContainerView below a FrameLayout root.
 * The constructor is private, so every instance comes from bind and holds views that were found.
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

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView layContainer;

  private ActivityBaseBinding(@NonNull FrameLayout rootView,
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
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is forced off
    // here and done below by hand, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      return new ActivityBaseBinding((FrameLayout) rootView, layContainer);
    }
    // Reached only when the lookup broke out of the block. The resource name tells which view the
    // layout lacks, where the bare int would not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
