/*
 * Gives typed access to the activity_main layout: a RelativeLayout root holding one
 * FragmentContainerView. inflate builds the view tree and hands it to bind, which resolves the
 * container by id and throws if it is missing, so each instance carries both views non-null.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView layMainContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView layMainContainer) {
    this.rootView = rootView;
    this.layMainContainer = layMainContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lay_main_container;
      FragmentContainerView layMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (layMainContainer == null) {
        break missingId;
      }

      // The cast only runs after the lookup succeeds; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, layMainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
