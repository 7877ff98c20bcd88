/*
 * Maps the fragment_train_top_disconnect layout onto a holder with a FrameLayout root and five
 * required children, including an ActionBarView and a ButtonK from com.melderel.com.common.widget.
 * Construction goes only through bind, reached directly or via either inflate method. A holder
 * therefore exists only when every child was found with the declared type.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentTrainTopDisconnectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btuConnect;

  /**
   * Declared as LinearLayout, so the view carrying the clTop ID must be a LinearLayout or a
   * subclass of it; otherwise the assignment from the generic lookup in bind fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout clTop;

  @NonNull
  public final ImageView ivDisconnect;

  @NonNull
  public final TextView tvDisconnect;

  private FragmentTrainTopDisconnectBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btuConnect, @NonNull LinearLayout clTop,
      @NonNull ImageView ivDisconnect, @NonNull TextView tvDisconnect) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btuConnect = btuConnect;
    this.clTop = clTop;
    this.ivDisconnect = ivDisconnect;
    this.tvDisconnect = tvDisconnect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainTopDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach lets the root's layout attributes be
   * resolved against that parent; the tree is added with addView only when attachToParent is true.
   */
  @NonNull
  public static FragmentTrainTopDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_train_top_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainTopDisconnectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btuConnect;
      ButtonK btuConnect = ViewBindings.findChildViewById(rootView, id);
      if (btuConnect == null) {
        break missingId;
      }

      id = R.id.clTop;
      LinearLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivDisconnect;
      ImageView ivDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect == null) {
        break missingId;
      }

      id = R.id.tvDisconnect;
      TextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      return new FragmentTrainTopDisconnectBinding((FrameLayout) rootView, actionBar, btuConnect,
          clTop, ivDisconnect, tvDisconnect);
    }
    // id is set before every lookup, so the message always names one of action_bar, btuConnect,
    // clTop, ivDisconnect or tvDisconnect. getResourceName gives the full package:type/entry form,
    // so a missing clTop is reported with a name ending in id/clTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
