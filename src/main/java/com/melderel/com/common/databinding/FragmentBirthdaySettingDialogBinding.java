/*
 * Binds the fragment_birthday_setting_dialog layout. It has a FrameLayout root with a LinearLayout
 * container, title, cancel and OK TextViews, and three WheelView pickers for day, month and year.
 * inflate builds the tree and passes the root to bind. bind checks all seven ids in a fixed order
 * and returns a holder only when every one is present. Otherwise it throws naming the first one
 * missing. The fields are final and set once in the private constructor, so a holder never changes
 * which views it points to.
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
    // Passing parent while forcing attach off gives the root correct layout params without adding
    // it. The manual addView then runs only when attachToParent is true, and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_birthday_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdaySettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups share one id variable and one exit. Each sets id, tries the lookup and
    // breaks out on null, skipping the return. The order decides the message: if tv_ok and
    // wheel_year are both absent, tv_ok is reported because it is checked fourth lookup earlier,
    // and the remaining lookups never run.
    missingId: {
      id = R.id.lay_container;
      LinearLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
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

      id = R.id.wheel_day;
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // root passed to bind is not a FrameLayout.
      return new FragmentBirthdaySettingDialogBinding((FrameLayout) rootView, layContainer, tvCancel,
          tvOk, tvTitle, wheelDay, wheelMonth, wheelYear);
    }
    // id still holds the failed lookup's id, so the resource name identifies the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
