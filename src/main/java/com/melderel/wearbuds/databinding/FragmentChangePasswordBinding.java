/*
 * Provides typed handles to the fragment_change_password layout: under a FrameLayout root, an
 * ActionBarView, a save ButtonK, three EditTextWithImg fields and two TextViews. Both inflate
 * overloads produce the view tree and pass it to bind, which resolves the seven views one by one.
 * A fully resolved set goes to the private constructor; otherwise the first id that resolves to
 * null ends the lookups and is reported through a NullPointerException.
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
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.com.common.widget.edittext.EditTextWithImg;
import com.melderel.wearbuds.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btnSave;

  @NonNull
  public final EditTextWithImg edtConfirmPassword;

  @NonNull
  public final EditTextWithImg edtCurrentPassword;

  @NonNull
  public final EditTextWithImg edtNewPassword;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvChangePasswordTip;

  /**
   * Stores the seven already-checked views; the fields are final, so a binding never changes which
   * views it points to.
   */
  private FragmentChangePasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnSave,
      @NonNull EditTextWithImg edtConfirmPassword, @NonNull EditTextWithImg edtCurrentPassword,
      @NonNull EditTextWithImg edtNewPassword, @NonNull TextView tvChangePassword,
      @NonNull TextView tvChangePasswordTip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSave = btnSave;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtCurrentPassword = edtCurrentPassword;
    this.edtNewPassword = edtNewPassword;
    this.tvChangePassword = tvChangePassword;
    this.tvChangePasswordTip = tvChangePasswordTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent is given only so its layout params
    // can apply.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonK btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The three password fields are looked up in the order confirm, current, new, so a layout
      // missing both the current and new fields reports edt_current_password.
      id = R.id.edt_confirm_password;
      EditTextWithImg edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edt_current_password;
      EditTextWithImg edtCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edt_new_password;
      EditTextWithImg edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      TextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_change_password_tip;
      TextView tvChangePasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePasswordTip == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a FrameLayout surfaces as
      // ClassCastException, not as the missing-view error.
      return new FragmentChangePasswordBinding((FrameLayout) rootView, actionBar, btnSave,
          edtConfirmPassword, edtCurrentPassword, edtNewPassword, tvChangePassword,
          tvChangePasswordTip);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
