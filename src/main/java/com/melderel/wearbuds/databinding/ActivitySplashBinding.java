/*
 * Binds the splash activity layout, whose RelativeLayout root holds one FrameLayout container, and
 * exposes both as fields. inflate builds the view tree, and bind locates the container, failing at
 * once if it is absent.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layContainer;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layContainer) {
    this.rootView = rootView;
    this.layContainer = layContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and the view is added by hand afterwards. parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, after the break, it names the view that was not
      // found.
      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name resolved from id rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
