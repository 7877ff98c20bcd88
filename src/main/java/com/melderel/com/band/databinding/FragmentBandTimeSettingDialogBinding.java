/*
 * Gives typed access to the fragment_band_time_setting_dialog layout: a root FrameLayout with a
 * LinearLayout, two WheelView fields and three TextViews, all required. The inflate overloads
 * create the views and delegate to bind. bind looks up each child by ID and builds the holder only
 * after all six are found. Otherwise it throws a NullPointerException naming the first missing
 * child. The holder stores the views in final fields and keeps no other state.
 */
package com.melderel.com.band.databinding;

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

import com.melderel.com.band.R;
import com.melderel.pickerview.view.WheelView;

public final class FragmentBandTimeSettingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final WheelView pickerHour;

  @NonNull
  public final WheelView pickerMinute;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private FragmentBandTimeSettingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layContainer, @NonNull WheelView pickerHour,
      @NonNull WheelView pickerMinute, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layContainer = layContainer;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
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
  public static FragmentBandTimeSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTimeSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, while attaching waits for addView. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_band_time_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTimeSettingDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      id = R.id.lay_container;
      LinearLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.picker_hour;
      WheelView pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      WheelView pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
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

      // pickerHour and pickerMinute share the WheelView type, and tvCancel, tvOk and tvTitle share
      // TextView. Only the argument order here decides which found view lands in which field, so
      // it must follow the constructor parameters.
      return new FragmentBandTimeSettingDialogBinding((FrameLayout) rootView, layContainer,
          pickerHour, pickerMinute, tvCancel, tvOk, tvTitle);
    }
    // For example, if picker_minute is absent, the four lookups after it never run. id still holds
    // R.id.picker_minute, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
