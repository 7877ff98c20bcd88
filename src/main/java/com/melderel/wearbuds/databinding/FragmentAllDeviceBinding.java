/*
 * Exposes the fragment_all_device layout as typed fields: an ActionBarView, a title TextView and a
 * RecyclerView under a RelativeLayout root. bind resolves the three in order and returns a filled
 * binding, or throws naming the first id it could not find; both inflate overloads go through it.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

public final class FragmentAllDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView viewRecycler;

  /**
   * Reached only from bind, so every argument is non-null.
   */
  private FragmentAllDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView tvTitle,
      @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tvTitle = tvTitle;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that adding to parent is controlled by the check
    // below; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_all_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If action_bar is missing, id stays R.id.action_bar and the break jumps straight to the
      // error, leaving tv_title and view_recycler unsearched.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      return new FragmentAllDeviceBinding((RelativeLayout) rootView, actionBar, tvTitle,
          viewRecycler);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
