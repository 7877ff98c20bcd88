/*
 * Binds the item_band_main_general_step layout into final fields. Its ConstraintLayout root holds
 * two ImageViews, four TextViews and a CircleProgressView. inflate builds the tree and passes the
 * root to bind, which resolves the views by ID in declaration order. bind either returns a
 * complete binding or throws a NullPointerException naming the first missing ID. The root also
 * serves as layContent, so rootView and layContent refer to one object.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.CircleProgressView;

public final class ItemBandMainGeneralStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Same instance as rootView; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final TextView tvNowStep;

  @NonNull
  public final TextView tvTargetStep;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvXieGang;

  @NonNull
  public final CircleProgressView viewStepCircle;

  private ItemBandMainGeneralStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout layContent, @NonNull TextView tvNowStep,
      @NonNull TextView tvTargetStep, @NonNull TextView tvUnit, @NonNull TextView tvXieGang,
      @NonNull CircleProgressView viewStepCircle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.layContent = layContent;
    this.tvNowStep = tvNowStep;
    this.tvTargetStep = tvTargetStep;
    this.tvUnit = tvUnit;
    this.tvXieGang = tvXieGang;
    this.viewStepCircle = viewStepCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandMainGeneralStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandMainGeneralStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call so the returned view is the new root for bind. parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_band_main_general_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandMainGeneralStepBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id holds the ID of the current lookup, so a break reports exactly the view that was absent.
    // For example, if tv_unit is missing, the four earlier lookups succeed and the message names
    // tv_unit.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root is taken as layContent with no ID check and without touching id. A root that is
      // not a ConstraintLayout therefore fails with ClassCastException, not the missing-view
      // exception.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = R.id.tv_now_step;
      TextView tvNowStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNowStep == null) {
        break missingId;
      }

      id = R.id.tv_target_step;
      TextView tvTargetStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetStep == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_xie_gang;
      TextView tvXieGang = ViewBindings.findChildViewById(rootView, id);
      if (tvXieGang == null) {
        break missingId;
      }

      id = R.id.view_step_circle;
      CircleProgressView viewStepCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewStepCircle == null) {
        break missingId;
      }

      // rootView is cast again and passed beside layContent, so both fields end up holding the
      // same view.
      return new ItemBandMainGeneralStepBinding((ConstraintLayout) rootView, imageView, imageView2,
          layContent, tvNowStep, tvTargetStep, tvUnit, tvXieGang, viewStepCircle);
    }
    // Only reachable through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
