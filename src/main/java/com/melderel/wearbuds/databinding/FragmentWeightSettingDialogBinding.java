/*
 * Holds typed references to the fragment_weight_setting_dialog layout: three TextViews, a
 * LinearLayout and four WheelViews under a FrameLayout root. inflate builds the view tree and
 * passes it to bind, which looks up eight ids in a fixed order. A holder is returned only when all
 * eight are found. The first id that is not found ends the lookup with a NullPointerException
 * naming it.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.pickerview.view.WheelView;
import com.melderel.wearbuds.R;

/**
 * The fields are final and set once, so a holder stays tied to the tree it was bound to; binding a
 * new tree needs a new holder.
 */
public final class FragmentWeightSettingDialogBinding implements ViewBinding {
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

  /**
   * Private, so bind is the only entry point and no field can be null.
   */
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
    // Uses the parent only for layout params and gets back the FrameLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_weight_setting_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any null lookup into a jump to the error path below, carrying the
    // failed id in id.
    missingId: {
      // tv_cancel, tv_ok and tv_title are also looked up in the tall dialog's binding; the lookup
      // is scoped to rootView, so each binding gets its own layout's views.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_weight;
      LinearLayout viewWeight = rootView.findViewById(id);
      if (viewWeight == null) {
        break missingId;
      }

      id = R.id.w1;
      // Declared as WheelView, so a view with this id of another class fails with
      // ClassCastException instead of the missing-view message.
      WheelView w1 = rootView.findViewById(id);
      if (w1 == null) {
        break missingId;
      }

      id = R.id.w2;
      WheelView w2 = rootView.findViewById(id);
      if (w2 == null) {
        break missingId;
      }

      id = R.id.wheel_weight_kg;
      WheelView wheelWeightKg = rootView.findViewById(id);
      if (wheelWeightKg == null) {
        break missingId;
      }

      id = R.id.wheel_weight_unit;
      WheelView wheelWeightUnit = rootView.findViewById(id);
      if (wheelWeightUnit == null) {
        break missingId;
      }

      // Casting assumes the root is a FrameLayout; another root type throws ClassCastException
      // after all lookups pass.
      return new FragmentWeightSettingDialogBinding((FrameLayout) rootView, tvCancel, tvOk, tvTitle,
          viewWeight, w1, w2, wheelWeightKg, wheelWeightUnit);
    }
    // For example, a layout without wheel_weight_unit fails after seven successful lookups, and
    // the message ends in id/wheel_weight_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
