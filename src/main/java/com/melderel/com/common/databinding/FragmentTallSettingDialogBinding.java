/*
 * Binds the fragment_tall_setting_dialog layout. It has a FrameLayout root with four TextViews
 * (cancel, OK, tall, title) and a SlidingHorizontalScaleView. inflate builds the tree from the
 * layout and passes the root to bind. bind finds all five children in a fixed order before
 * building the holder, so any instance refers to a complete set. A missing view makes bind throw
 * rather than return a partly filled holder.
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
import com.melderel.com.common.widget.SlidingHorizontalScaleView;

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

  private FragmentTallSettingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTall,
      @NonNull TextView tvTitle, @NonNull SlidingHorizontalScaleView viewTall) {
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
    // Inflating with parent but no attach lets the root pick up that parent's layout params. The
    // view is added only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tall_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTallSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // The block runs five lookups: tv_cancel, tv_ok, tv_tall, tv_title, view_tall. Before each, id
    // is overwritten, so on a break it names the view that failed. Example: if only view_tall is
    // missing, the first four succeed and the message names view_tall.
    missingId: {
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

      id = R.id.tv_tall;
      TextView tvTall = ViewBindings.findChildViewById(rootView, id);
      if (tvTall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_tall;
      SlidingHorizontalScaleView viewTall = ViewBindings.findChildViewById(rootView, id);
      if (viewTall == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null. The cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new FragmentTallSettingDialogBinding((FrameLayout) rootView, tvCancel, tvOk, tvTall,
          tvTitle, viewTall);
    }
    // Builds the message from the resource name of the failed id and signals the missing view with
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
