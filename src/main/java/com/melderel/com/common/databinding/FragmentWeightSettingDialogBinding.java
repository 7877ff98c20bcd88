/*
 * Holds typed references to the views of the weight-setting dialog layout: a FrameLayout root,
 * title, cancel and ok texts, a LinearLayout and four WheelView widgets. Callers get an instance
 * from an inflate overload or by calling bind on an existing view, and both inflate paths end in
 * bind. bind resolves every child by id and calls the private constructor only when all of them
 * are present. The first id missing in lookup order raises a NullPointerException that names that
 * resource, so a partly filled binding is never returned.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;
import com.melderel.pickerview.view.WheelView;

public final class FragmentWeightSettingDialogBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the passed view to that type, and getRoot returns it
   * with that same type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewWeight;

  @NonNull
  public final WheelView w1;

  @NonNull
  public final WheelView w2;

  @NonNull
  public final WheelView wheelWeightKg;

  @NonNull
  public final WheelView wheelWeightUnit;

  private FragmentWeightSettingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewWeight, @NonNull WheelView w1, @NonNull WheelView w2,
      @NonNull WheelView wheelWeightKg, @NonNull WheelView wheelWeightUnit) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.viewWeight = viewWeight;
    this.w1 = w1;
    this.w2 = w2;
    this.wheelWeightKg = wheelWeightKg;
    this.wheelWeightUnit = wheelWeightUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // parameters from it. Attaching is done by hand below, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_weight_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id for the error.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      // Lookups run in a fixed order, so if both tv_ok and w2 are absent, the error names tv_ok
      // because it is checked first.
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_weight;
      LinearLayout viewWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewWeight == null) {
        break missingId;
      }

      id = R.id.w1;
      WheelView w1 = ViewBindings.findChildViewById(rootView, id);
      if (w1 == null) {
        break missingId;
      }

      id = R.id.w2;
      WheelView w2 = ViewBindings.findChildViewById(rootView, id);
      if (w2 == null) {
        break missingId;
      }

      id = R.id.wheel_weight_kg;
      WheelView wheelWeightKg = ViewBindings.findChildViewById(rootView, id);
      if (wheelWeightKg == null) {
        break missingId;
      }

      id = R.id.wheel_weight_unit;
      WheelView wheelWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (wheelWeightUnit == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, and a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentWeightSettingDialogBinding((FrameLayout) rootView, tvCancel, tvOk, tvTitle,
          viewWeight, w1, w2, wheelWeightKg, wheelWeightUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
