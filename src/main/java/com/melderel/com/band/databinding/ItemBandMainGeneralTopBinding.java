/*
 * Binds item_band_main_general_top, a RelativeLayout root with a DrawableTextView and a TextView.
 * The root is stored both as rootView and as layContent. bind looks up only the two text views by
 * ID, and a missing one makes it throw with that view's ID.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.DrawableTextView;

public final class ItemBandMainGeneralTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layContent;

  @NonNull
  public final DrawableTextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemBandMainGeneralTopBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layContent, @NonNull DrawableTextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandMainGeneralTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandMainGeneralTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the new root. parent gives layout params and
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_band_main_general_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandMainGeneralTopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when both text views exist. id is still unset here, which Java
      // accepts because every break comes after id is assigned.
      RelativeLayout layContent = (RelativeLayout) rootView;

      id = R.id.tv_title;
      DrawableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemBandMainGeneralTopBinding((RelativeLayout) rootView, layContent, tvTitle,
          tvValue);
    }
    // Only reached through a break, with id holding tv_title or tv_value, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
