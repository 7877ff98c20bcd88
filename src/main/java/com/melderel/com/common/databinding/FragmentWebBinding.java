/*
 * Binds the fragment_web layout. It has a FrameLayout root holding an ActionBarView, a WebView, a
 * ProgressBar and a LinearLayout with three FloatingActionButtons for back, forward and reload.
 * inflate creates the tree and hands the root to bind. bind checks seven ids in order and builds
 * the holder only when every view exists. A missing id ends in a NullPointerException naming it.
 * The fields are public and final, so callers read views straight from the holder instead of
 * searching the tree again.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FloatingActionButton btBack;

  @NonNull
  public final FloatingActionButton btForward;

  @NonNull
  public final FloatingActionButton btReload;

  @NonNull
  public final LinearLayout layControl;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final WebView viewWeb;

  private FragmentWebBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull FloatingActionButton btBack, @NonNull FloatingActionButton btForward,
      @NonNull FloatingActionButton btReload, @NonNull LinearLayout layControl,
      @NonNull ProgressBar progressView, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btBack = btBack;
    this.btForward = btForward;
    this.btReload = btReload;
    this.layControl = layControl;
    this.progressView = progressView;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. The root then gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; attaching is forced off here and done below only when
    // attachToParent is true, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share the id variable and the single exit after the block. The first null
    // result breaks out with id set to that view, and later lookups are skipped. Example: if
    // bt_forward and view_web are both absent, the message names bt_forward, the third check, and
    // view_web is never searched.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_back;
      FloatingActionButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_forward;
      FloatingActionButton btForward = ViewBindings.findChildViewById(rootView, id);
      if (btForward == null) {
        break missingId;
      }

      id = R.id.bt_reload;
      FloatingActionButton btReload = ViewBindings.findChildViewById(rootView, id);
      if (btReload == null) {
        break missingId;
      }

      id = R.id.lay_control;
      LinearLayout layControl = ViewBindings.findChildViewById(rootView, id);
      if (layControl == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.view_web;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // All seven views were found. The root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new FragmentWebBinding((FrameLayout) rootView, actionBar, btBack, btForward, btReload,
          layControl, progressView, viewWeb);
    }
    // Resolves the failed id to its resource name so the exception states which of the seven views
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
