/*
 * Binds the forgot_pwd_user_info_edittext layout: a RelativeLayout root with an EditText and an
 * ImageView under ids edt_input and imv_right. inflate hands the root to bind, which finds both
 * children and throws naming the first missing one. layMain is not a separate view but the root
 * itself, so getRoot() and layMain give the same object.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

public final class ForgotPwdUserInfoEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ImageView imvRight;

  @NonNull
  public final RelativeLayout layMain;

  private ForgotPwdUserInfoEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtInput, @NonNull ImageView imvRight, @NonNull RelativeLayout layMain) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.imvRight = imvRight;
    this.layMain = layMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPwdUserInfoEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPwdUserInfoEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below when asked, and needs parent to
    // be non-null then.
    View root = inflater.inflate(R.layout.forgot_pwd_user_info_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPwdUserInfoEdittextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run edt_input then imv_right. If both are absent, the message names edt_input.
    missingId: {
      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.imv_right;
      ImageView imvRight = ViewBindings.findChildViewById(rootView, id);
      if (imvRight == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which searches the root's children, so
      // the root view is cast and reused as layMain. A non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout layMain = (RelativeLayout) rootView;

      return new ForgotPwdUserInfoEdittextBinding((RelativeLayout) rootView, edtInput, imvRight,
          layMain);
    }
    // Only reached after a break. id holds the failing lookup's id, and getResourceName makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
