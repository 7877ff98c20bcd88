/*
 * Maps the item_main_train layout onto a holder with a RelativeLayout root and six required
 * children: two ImageViews, three TextViews and a FrameLayout. All construction goes through bind,
 * which the inflate methods call after building the tree. bind resolves the six IDs in a fixed
 * order and throws on the first missing one, so a holder never carries a null field.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemMainTrainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvGo;

  @NonNull
  public final ImageView imvType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * Typed as FrameLayout, so whatever carries view_line in the layout must be a FrameLayout or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final FrameLayout viewLine;

  private ItemMainTrainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvGo,
      @NonNull ImageView imvType, @NonNull TextView tvTime, @NonNull TextView tvUnit,
      @NonNull TextView tvValue, @NonNull FrameLayout viewLine) {
    this.rootView = rootView;
    this.imvGo = imvGo;
    this.imvType = imvType;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTrainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // A complete row runs all six searches before the constructor call, while a row missing imv_go
    // fails at once and searches nothing further.
    missingId: {
      id = R.id.imv_go;
      ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
      if (imvGo == null) {
        break missingId;
      }

      id = R.id.imv_type;
      ImageView imvType = ViewBindings.findChildViewById(rootView, id);
      if (imvType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_line;
      FrameLayout viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemMainTrainBinding((RelativeLayout) rootView, imvGo, imvType, tvTime, tvUnit,
          tvValue, viewLine);
    }
    // The name comes from the resources of rootView, turning the numeric id into its
    // package:type/entry form, for example one ending in id/view_line when only the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
