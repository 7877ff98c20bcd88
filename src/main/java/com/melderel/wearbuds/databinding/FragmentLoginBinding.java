/*
 * Gathers the twenty-two views of layout fragment_login into final fields. Callers then use those
 * fields instead of repeating id lookups. Control runs from either inflate overload, which
 * inflates the layout without attaching it, through bind, which resolves each id against the
 * inflated root. The lookups in bind follow the field order, and the first id found missing stops
 * the run with a NullPointerException naming it. A complete run passes every view to the private
 * constructor, with the root cast to OverNestedScrollView. No instance can exist with a null
 * field.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.OverNestedScrollView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.com.common.widget.button.ButtonWithLoading;
import com.melderel.com.common.widget.edittext.NewEditTextWithImg;
import com.melderel.wearbuds.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final OverNestedScrollView rootView;

  /**
   * Every public field is set once in the constructor and refers to a view inside the tree that
   * getRoot returns. The binding never swaps or detaches them.
   */
  @NonNull
  public final ButtonWithLoading btnLogIn;

  @NonNull
  public final FrameLayout clAccountBg;

  @NonNull
  public final FrameLayout clBack;

  @NonNull
  public final LinearLayout clInput;

  @NonNull
  public final RelativeLayout clOr;

  @NonNull
  public final FrameLayout clPasswordBg;

  @NonNull
  public final FrameLayout clPrivacyProtocol;

  @NonNull
  public final NewEditTextWithImg edtEmail;

  @NonNull
  public final NewEditTextWithImg edtPassword;

  @NonNull
  public final FrameLayout forgetPwd;

  @NonNull
  public final ButtonK signInGoogle;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountToast;

  @NonNull
  public final TextView tvAgreeTerms;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvOr;

  /**
   * Declared only as View, so whatever view class carries id tvOrLin1 in the layout satisfies this
   * field.
   */
  @NonNull
  public final View tvOrLin1;

  @NonNull
  public final View tvOrLin2;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordToast;

  @NonNull
  public final TextView tvRegisterTitle;

  /**
   * Private so the only path to an instance is bind, which reaches this call only after all
   * twenty-two lookups succeed.
   */
  private FragmentLoginBinding(@NonNull OverNestedScrollView rootView,
      @NonNull ButtonWithLoading btnLogIn, @NonNull FrameLayout clAccountBg,
      @NonNull FrameLayout clBack, @NonNull LinearLayout clInput, @NonNull RelativeLayout clOr,
      @NonNull FrameLayout clPasswordBg, @NonNull FrameLayout clPrivacyProtocol,
      @NonNull NewEditTextWithImg edtEmail, @NonNull NewEditTextWithImg edtPassword,
      @NonNull FrameLayout forgetPwd, @NonNull ButtonK signInGoogle, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountToast, @NonNull TextView tvAgreeTerms,
      @NonNull TextView tvCreateAccount, @NonNull TextView tvForgetPassword, @NonNull TextView tvOr,
      @NonNull View tvOrLin1, @NonNull View tvOrLin2, @NonNull TextView tvPassword,
      @NonNull TextView tvPasswordToast, @NonNull TextView tvRegisterTitle) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.clAccountBg = clAccountBg;
    this.clBack = clBack;
    this.clInput = clInput;
    this.clOr = clOr;
    this.clPasswordBg = clPasswordBg;
    this.clPrivacyProtocol = clPrivacyProtocol;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.forgetPwd = forgetPwd;
    this.signInGoogle = signInGoogle;
    this.tvAccount = tvAccount;
    this.tvAccountToast = tvAccountToast;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvCreateAccount = tvCreateAccount;
    this.tvForgetPassword = tvForgetPassword;
    this.tvOr = tvOr;
    this.tvOrLin1 = tvOrLin1;
    this.tvOrLin2 = tvOrLin2;
    this.tvPassword = tvPassword;
    this.tvPasswordToast = tvPasswordToast;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  @Override
  @NonNull
  public OverNestedScrollView getRoot() {
    // Returns the same OverNestedScrollView that bind received, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params. The caller must
    // attach the result and supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only shapes the root's layout
    // params, and the addView below performs any attaching.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere in this labeled block skips construction and falls through to the throw,
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.btn_log_in;
      // findViewById checks rootView itself and then its descendants. A view nested at any depth
      // in the inflated tree is found, and with duplicate ids only the first match is returned.
      ButtonWithLoading btnLogIn = rootView.findViewById(id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.clAccountBg;
      FrameLayout clAccountBg = rootView.findViewById(id);
      if (clAccountBg == null) {
        break missingId;
      }

      id = R.id.clBack;
      FrameLayout clBack = rootView.findViewById(id);
      if (clBack == null) {
        break missingId;
      }

      id = R.id.clInput;
      // The result type is inferred from this declaration. A view with id clInput that is not a
      // LinearLayout throws ClassCastException here rather than being treated as missing.
      LinearLayout clInput = rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.clOr;
      RelativeLayout clOr = rootView.findViewById(id);
      if (clOr == null) {
        break missingId;
      }

      id = R.id.clPasswordBg;
      FrameLayout clPasswordBg = rootView.findViewById(id);
      if (clPasswordBg == null) {
        break missingId;
      }

      id = R.id.clPrivacyProtocol;
      FrameLayout clPrivacyProtocol = rootView.findViewById(id);
      if (clPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.edt_email;
      NewEditTextWithImg edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so when edt_email and edt_password are both absent
      // only edt_email is reported.
      id = R.id.edt_password;
      NewEditTextWithImg edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.forgetPwd;
      FrameLayout forgetPwd = rootView.findViewById(id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.sign_in_google;
      ButtonK signInGoogle = rootView.findViewById(id);
      if (signInGoogle == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountToast;
      TextView tvAccountToast = rootView.findViewById(id);
      if (tvAccountToast == null) {
        break missingId;
      }

      id = R.id.tv_agree_terms;
      TextView tvAgreeTerms = rootView.findViewById(id);
      if (tvAgreeTerms == null) {
        break missingId;
      }

      id = R.id.tvCreateAccount;
      TextView tvCreateAccount = rootView.findViewById(id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvOrLin1;
      View tvOrLin1 = rootView.findViewById(id);
      if (tvOrLin1 == null) {
        break missingId;
      }

      id = R.id.tvOrLin2;
      View tvOrLin2 = rootView.findViewById(id);
      if (tvOrLin2 == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordToast;
      TextView tvPasswordToast = rootView.findViewById(id);
      if (tvPasswordToast == null) {
        break missingId;
      }

      id = R.id.tvRegisterTitle;
      TextView tvRegisterTitle = rootView.findViewById(id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // Requires the root passed to bind to be an OverNestedScrollView. A tree whose root has
      // another class throws ClassCastException at this cast.
      return new FragmentLoginBinding((OverNestedScrollView) rootView, btnLogIn, clAccountBg, clBack,
          clInput, clOr, clPasswordBg, clPrivacyProtocol, edtEmail, edtPassword, forgetPwd,
          signInGoogle, tvAccount, tvAccountToast, tvAgreeTerms, tvCreateAccount, tvForgetPassword,
          tvOr, tvOrLin1, tvOrLin2, tvPassword, tvPasswordToast, tvRegisterTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string, e.g. one ending in
    // id/tvRegisterTitle if that was the one lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
