/*
 * Binds item_watch_brow, a LinearLayout holding one image and one text, to typed fields. Callers
 * either inflate the layout here or pass an inflated view to bind. bind finds both children by id,
 * image first, and only then calls the private constructor. If a child is missing, bind throws a
 * NullPointerException naming that child's id.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemWatchBrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWatchBrow;

  @NonNull
  public final TextView tvWatchBrow;

  private ItemWatchBrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWatchBrow,
      @NonNull TextView tvWatchBrow) {
    this.rootView = rootView;
    this.ivWatchBrow = ivWatchBrow;
    this.tvWatchBrow = tvWatchBrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchBrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchBrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater, so the parent only lends
    // layout params unless attaching is requested.
    View root = inflater.inflate(R.layout.item_watch_brow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchBrowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_watch_brow;
      ImageView ivWatchBrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchBrow == null) {
        break missingId;
      }

      id = R.id.tv_watch_brow;
      TextView tvWatchBrow = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchBrow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException after both lookups succeed.
      return new ItemWatchBrowBinding((LinearLayout) rootView, ivWatchBrow, tvWatchBrow);
    }
    // If iv_watch_brow is absent the text view is never looked up, and the message names
    // iv_watch_brow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
