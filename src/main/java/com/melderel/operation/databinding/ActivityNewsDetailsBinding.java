/*
 * Binds the activity_news_details layout, whose root view is itself the FragmentContainerView that
 * hosts the navigation graph, so rootView and navHostFragment are the same object. inflate()
 * builds the view tree and hands it to bind(), which only casts the root; no child views are
 * looked up.
 */
package com.melderel.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of activity_news_details: its root is the navigation host of the news details.
 */
public final class ActivityNewsDetailsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityNewsDetailsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. The view is
    // then added by hand when asked, so the binding is made the same way in both cases.
    View root = inflater.inflate(com.melderel.operation.R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a FragmentContainerView.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    return new ActivityNewsDetailsBinding(navHostFragment, navHostFragment);
  }
}
