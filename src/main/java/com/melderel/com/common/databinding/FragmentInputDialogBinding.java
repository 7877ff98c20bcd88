/*
 * Holds direct references to the views of the fragment_input_dialog layout: the input field, the
 * frame container, and the title, cancel and enter labels. The inflate overloads build the layout
 * and pass its root to bind. bind finds each required child by id and throws as soon as one is
 * absent. The constructor is private, so bind is the only way an instance is made.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

public final class FragmentInputDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view passed to it to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final FrameLayout layContainer;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogEnter;

  @NonNull
  public final TextView tvDialogTitle;

  private FragmentInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtInput, @NonNull FrameLayout layContainer,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogEnter,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.layContainer = layContainer;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogEnter = tvDialogEnter;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container, and
    // the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names exactly the view that failed. This
      // order decides which one is reported when several are missing.
      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_enter;
      TextView tvDialogEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEnter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new FragmentInputDialogBinding((RelativeLayout) rootView, edtInput, layContainer,
          tvDialogCancel, tvDialogEnter, tvDialogTitle);
    }
    // Turns the numeric id back into its resource name, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
