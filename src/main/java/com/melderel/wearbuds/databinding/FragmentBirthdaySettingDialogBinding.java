/*
 * Binds the fragment_birthday_setting_dialog layout: a FrameLayout root holding a container,
 * cancel, OK and title texts, and three WheelView pickers for day, month and year. inflate builds
 * the layout and bind checks the seven ids in order. If one is missing, bind throws a
 * NullPointerException naming it; otherwise the private constructor stores all seven.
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

public final class FragmentBirthdaySettingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentBirthdaySettingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layContainer, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull TextView tvTitle, @NonNull WheelView wheelDay, @NonNull WheelView wheelMonth,
      @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.layContainer = layContainer;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.wheelDay = wheelDay;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthdaySettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdaySettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the root is added to parent only afterwards, when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_birthday_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdaySettingDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. For example, if wheel_month is absent, bind breaks there,
    // wheel_year is never looked up, and the message names wheel_month.
    int id;
    missingId: {
      id = R.id.lay_container;
      LinearLayout layContainer = rootView.findViewById(id);
      if (layContainer == null) {
        break missingId;
      }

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

      id = R.id.wheel_day;
      WheelView wheelDay = rootView.findViewById(id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = rootView.findViewById(id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView wheelYear = rootView.findViewById(id);
      if (wheelYear == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other type throws
      // ClassCastException.
      return new FragmentBirthdaySettingDialogBinding((FrameLayout) rootView, layContainer,
          tvCancel, tvOk, tvTitle, wheelDay, wheelMonth, wheelYear);
    }
    // The resource name, not the raw integer id, goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
