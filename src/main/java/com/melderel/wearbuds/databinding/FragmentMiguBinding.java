/*
 * Binds the fragment_migu layout, a FrameLayout root holding an action bar and a WebView, so
 * callers get both as final fields. inflate creates the tree and delegates to bind. bind checks
 * the action bar first and the WebView second, and throws a NullPointerException naming whichever
 * ID is missing first.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

/**
 * View binding for the fragment_migu layout.
 */
public final class FragmentMiguBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final WebView viewWeb;

  private FragmentMiguBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiguBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching happens below through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_migu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiguBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error names action_bar or view_web,
    // whichever failed.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.view_web;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast requires the layout root to be a FrameLayout.
      return new FragmentMiguBinding((FrameLayout) rootView, actionBar, viewWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
