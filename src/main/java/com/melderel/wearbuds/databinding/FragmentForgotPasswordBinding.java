/*
 * Holds typed references to the nine views of layout fragment_forgot_password, collected in one
 * pass when the binding is created. inflate builds the tree from the layout, and bind walks the
 * ids in field order. bind stops at the first id that findViewById cannot resolve and throws a
 * NullPointerException carrying that id's resource name. When no id is missing, bind hands all
 * nine views and the RelativeLayout root to the private constructor. Callers then reach views
 * through the public final fields and the whole tree through getRoot.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonWithLoading;
import com.melderel.com.common.widget.edittext.ForgoPwdUserInfoEditText;
import com.melderel.com.common.widget.edittext.UserInfoEditText;
import com.melderel.wearbuds.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonWithLoading btnSubmit;

  @NonNull
  public final RelativeLayout clEdtCode;

  @NonNull
  public final UserInfoEditText edtCode;

  @NonNull
  public final ForgoPwdUserInfoEditText edtConfirmPassword;

  @NonNull
  public final UserInfoEditText edtEmail;

  @NonNull
  public final ForgoPwdUserInfoEditText edtPassword;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can build an instance, and bind calls it only after all nine lookups
   * returned non-null.
   */
  private FragmentForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonWithLoading btnSubmit,
      @NonNull RelativeLayout clEdtCode, @NonNull UserInfoEditText edtCode,
      @NonNull ForgoPwdUserInfoEditText edtConfirmPassword, @NonNull UserInfoEditText edtEmail,
      @NonNull ForgoPwdUserInfoEditText edtPassword, @NonNull TextView tvSendCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.clEdtCode = clEdtCode;
    this.edtCode = edtCode;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes yield no layout params, and the returned
    // tree is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets params matching it. Attaching happens separately,
    // and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the throw after this block, with id left at the view
    // that failed.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      // findViewById is generic. A view with this id but of another class raises
      // ClassCastException at this assignment instead of taking the null branch.
      ButtonWithLoading btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.clEdtCode;
      RelativeLayout clEdtCode = rootView.findViewById(id);
      if (clEdtCode == null) {
        break missingId;
      }

      id = R.id.edt_code;
      UserInfoEditText edtCode = rootView.findViewById(id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edt_confirm_password;
      ForgoPwdUserInfoEditText edtConfirmPassword = rootView.findViewById(id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edt_email;
      UserInfoEditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_password;
      ForgoPwdUserInfoEditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be the layout's RelativeLayout root, or this cast throws ClassCastException.
      return new FragmentForgotPasswordBinding((RelativeLayout) rootView, actionBar, btnSubmit,
          clEdtCode, edtCode, edtConfirmPassword, edtEmail, edtPassword, tvSendCode, tvTitle);
    }
    // getResourceName returns a name of the form package:type/entry, e.g. one ending in
    // id/tv_send_code when that lookup alone came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
