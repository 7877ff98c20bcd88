/*
 * Binds item_train_history, a RelativeLayout root with two images and three texts, to typed
 * fields. inflate creates the view and bind checks five ids in the fixed order imv_go, ivImg,
 * tv_date, tv_unit, tv_value. The binding is built only when all five are found. The first missing
 * view in that order stops the search, so when several are missing only the earliest is named in
 * the exception.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemTrainHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvGo;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private ItemTrainHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvGo,
      @NonNull ImageView ivImg, @NonNull TextView tvDate, @NonNull TextView tvUnit,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imvGo = imvGo;
    this.ivImg = ivImg;
    this.tvDate = tvDate;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params at inflate time, and nothing is
    // attached; placing the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_train_history, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.imv_go;
      ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
      if (imvGo == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // Arguments are positional and the two ImageViews and three TextViews share types, so a
      // reordering here would still compile but bind the wrong views.
      return new ItemTrainHistoryBinding((RelativeLayout) rootView, imvGo, ivImg, tvDate, tvUnit,
          tvValue);
    }
    // getResourceName yields the full name of the id that failed, in the package:type/entry form.
    // If only tv_unit is missing, the three earlier lookups pass and the message names tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
