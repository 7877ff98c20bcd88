/*
 * Binds the fragment_select_value_dialog layout. It has a FrameLayout root with a FrameLayout
 * container, one WheelView picker and title, cancel and OK TextViews. inflate creates the view
 * tree and forwards its root to bind. bind verifies five required ids in order and either returns
 * a filled holder or throws for the first absent id. Nothing is looked up again after binding;
 * callers reach the views through the public final fields.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;
import com.melderel.pickerview.view.WheelView;

public final class FragmentSelectValueDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here lay_container is a FrameLayout, while the birthday dialog binding types the same id as a
   * LinearLayout. Each binding only casts what its own layout holds.
   */
  @NonNull
  public final FrameLayout layContainer;

  @NonNull
  public final WheelView pickerValue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private FragmentSelectValueDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layContainer, @NonNull WheelView pickerValue,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layContainer = layContainer;
    this.pickerValue = pickerValue;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectValueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectValueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching is decided below, and with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_select_value_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectValueDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is lay_container, picker_value, tv_cancel, tv_ok, tv_title. When a lookup
    // returns null, the break skips the rest, so with picker_value missing the TextViews are never
    // searched for.
    missingId: {
      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.picker_value;
      WheelView pickerValue = ViewBindings.findChildViewById(rootView, id);
      if (pickerValue == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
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

      // The root itself is not looked up; it is cast, and a non-FrameLayout root throws
      // ClassCastException.
      return new FragmentSelectValueDialogBinding((FrameLayout) rootView, layContainer, pickerValue,
          tvCancel, tvOk, tvTitle);
    }
    // Converts the remembered id to its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
