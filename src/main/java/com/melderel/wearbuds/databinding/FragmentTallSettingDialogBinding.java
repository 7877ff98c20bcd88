/*
 * Holds typed references to the fragment_tall_setting_dialog layout: four TextViews and a
 * SlidingHorizontalScaleView under a FrameLayout root. inflate creates the layout and hands it to
 * bind. bind looks up the five ids in order and builds the holder only if every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.SlidingHorizontalScaleView;
import com.melderel.wearbuds.R;

public final class FragmentTallSettingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTall;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SlidingHorizontalScaleView viewTall;

  /**
   * Private, so every instance comes from bind with all five views present.
   */
  private FragmentTallSettingDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvOk, @NonNull TextView tvTall, @NonNull TextView tvTitle,
      @NonNull SlidingHorizontalScaleView viewTall) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTall = tvTall;
    this.tvTitle = tvTitle;
    this.viewTall = viewTall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTallSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTallSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the FrameLayout root itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tall_setting_dialog, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTallSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both tv_ok and tv_tall are absent, the error names tv_ok.
    missingId: {
      // The lookup is scoped to rootView, so an id also used in other layouts still resolves to
      // this dialog's own view.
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

      id = R.id.tv_tall;
      TextView tvTall = rootView.findViewById(id);
      if (tvTall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_tall;
      SlidingHorizontalScaleView viewTall = rootView.findViewById(id);
      if (viewTall == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentTallSettingDialogBinding((FrameLayout) rootView, tvCancel, tvOk, tvTall,
          tvTitle, viewTall);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
