/*
 * Ties the fragment_xmly layout to typed fields: a LinearLayout root holding an ActionBarView and
 * a WebView. The inflate overloads read the layout without attaching it and add it to the parent
 * only on request. They then pass the root to bind, which finds both children by id and builds the
 * instance. A missing child ends in an exception naming its id.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

/**
 * Holds the views of fragment_xmly; bind throws rather than return an instance with a missing view.
 */
public final class FragmentXmlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final WebView wbXm;

  private FragmentXmlyBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull WebView wbXm) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.wbXm = wbXm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXmlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXmlyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first view not found; the
    // action bar is checked before the web view.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.wb_xm;
      WebView wbXm = ViewBindings.findChildViewById(rootView, id);
      if (wbXm == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails with ClassCastException here, after both
      // children were found.
      return new FragmentXmlyBinding((LinearLayout) rootView, actionBar, wbXm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
