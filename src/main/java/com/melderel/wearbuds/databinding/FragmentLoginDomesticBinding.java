/*
 * Collects the twenty-one views of layout fragment_login_domestic into final fields, bound once
 * and read many times. Both inflate overloads inflate the layout unattached, optionally add it to
 * a parent, and pass the root to bind. bind queries each id in field order and stops at the first
 * null, throwing a NullPointerException that carries the resource name. When all ids resolve, bind
 * gives them and the root, cast to OverNestedScrollView, to the private constructor. Several ids
 * here, such as btn_log_in and tvOr, are the same R.id constants used by FragmentLoginBinding.
 * Each bind searches only its own tree, so the reuse does not collide.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.OverNestedScrollView;
import com.melderel.com.common.widget.button.ButtonWithLoading;
import com.melderel.com.common.widget.edittext.NewEditTextWithImg;
import com.melderel.wearbuds.R;

public final class FragmentLoginDomesticBinding implements ViewBinding {
  @NonNull
  private final OverNestedScrollView rootView;

  /**
   * The fields are assigned once, never reassigned, and all lie within the tree returned by
   * getRoot.
   */
  @NonNull
  public final ButtonWithLoading btnLogIn;

  @NonNull
  public final FrameLayout clAccountBg;

  @NonNull
  public final FrameLayout clBack;

  /**
   * ConstraintLayout comes from androidx. The lookup below fails only when no view has this id,
   * not because of the layout library.
   */
  @NonNull
  public final ConstraintLayout clDomesticOtherLogin;

  @NonNull
  public final LinearLayout clInput;

  @NonNull
  public final RelativeLayout clOr;

  @NonNull
  public final FrameLayout clPrivacyProtocol;

  @NonNull
  public final FrameLayout clXmLogin;

  @NonNull
  public final NewEditTextWithImg edtPhoneNumber;

  @NonNull
  public final ImageView ivMessageLogin;

  @NonNull
  public final ImageView ivQQLogin;

  @NonNull
  public final ImageView ivWeChatLogin;

  @NonNull
  public final ImageView ivZhiFuBaoLogin;

  @NonNull
  public final TextView tvAccountPhoneNumber;

  @NonNull
  public final TextView tvAccountPhoneNumberToast;

  @NonNull
  public final TextView tvAgreeTerms;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvOr;

  /**
   * Typed as plain View, so the layout may use any view class under id tvOrLin1.
   */
  @NonNull
  public final View tvOrLin1;

  @NonNull
  public final View tvOrLin2;

  @NonNull
  public final TextView tvRegisterTitle;

  /**
   * Private, so instances exist only through bind, after every one of the twenty-one lookups
   * returned non-null.
   */
  private FragmentLoginDomesticBinding(@NonNull OverNestedScrollView rootView,
      @NonNull ButtonWithLoading btnLogIn, @NonNull FrameLayout clAccountBg,
      @NonNull FrameLayout clBack, @NonNull ConstraintLayout clDomesticOtherLogin,
      @NonNull LinearLayout clInput, @NonNull RelativeLayout clOr,
      @NonNull FrameLayout clPrivacyProtocol, @NonNull FrameLayout clXmLogin,
      @NonNull NewEditTextWithImg edtPhoneNumber, @NonNull ImageView ivMessageLogin,
      @NonNull ImageView ivQQLogin, @NonNull ImageView ivWeChatLogin,
      @NonNull ImageView ivZhiFuBaoLogin, @NonNull TextView tvAccountPhoneNumber,
      @NonNull TextView tvAccountPhoneNumberToast, @NonNull TextView tvAgreeTerms,
      @NonNull TextView tvCreateAccount, @NonNull TextView tvOr, @NonNull View tvOrLin1,
      @NonNull View tvOrLin2, @NonNull TextView tvRegisterTitle) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.clAccountBg = clAccountBg;
    this.clBack = clBack;
    this.clDomesticOtherLogin = clDomesticOtherLogin;
    this.clInput = clInput;
    this.clOr = clOr;
    this.clPrivacyProtocol = clPrivacyProtocol;
    this.clXmLogin = clXmLogin;
    this.edtPhoneNumber = edtPhoneNumber;
    this.ivMessageLogin = ivMessageLogin;
    this.ivQQLogin = ivQQLogin;
    this.ivWeChatLogin = ivWeChatLogin;
    this.ivZhiFuBaoLogin = ivZhiFuBaoLogin;
    this.tvAccountPhoneNumber = tvAccountPhoneNumber;
    this.tvAccountPhoneNumberToast = tvAccountPhoneNumberToast;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvCreateAccount = tvCreateAccount;
    this.tvOr = tvOr;
    this.tvOrLin1 = tvOrLin1;
    this.tvOrLin2 = tvOrLin2;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  @Override
  @NonNull
  public OverNestedScrollView getRoot() {
    // Returns the root bind was given, so it is the same object the caller inflated or passed in.
    return rootView;
  }

  @NonNull
  public static FragmentLoginDomesticBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params and nothing is
    // attached. The caller adds the view and its params later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginDomesticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A non-null parent only decides which layout params the root gets,
    // and attaching happens in the step below.
    View root = inflater.inflate(R.layout.fragment_login_domestic, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and parent null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginDomesticBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break out of this labeled block lands on the throw after it, with id still set to the
    // view just looked up.
    missingId: {
      id = R.id.btn_log_in;
      // findViewById searches rootView and everything beneath it, and returns the first match if
      // an id appears twice.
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

      id = R.id.clDomesticOtherLogin;
      // The assignment fixes the expected class. A view with id clDomesticOtherLogin of another
      // class throws ClassCastException here, which is distinct from the null-and-break path.
      ConstraintLayout clDomesticOtherLogin = rootView.findViewById(id);
      if (clDomesticOtherLogin == null) {
        break missingId;
      }

      id = R.id.clInput;
      LinearLayout clInput = rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.clOr;
      RelativeLayout clOr = rootView.findViewById(id);
      if (clOr == null) {
        break missingId;
      }

      id = R.id.clPrivacyProtocol;
      FrameLayout clPrivacyProtocol = rootView.findViewById(id);
      if (clPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.clXmLogin;
      FrameLayout clXmLogin = rootView.findViewById(id);
      if (clXmLogin == null) {
        break missingId;
      }

      // Only the earliest missing id in this sequence is reported; if clXmLogin and edtPhoneNumber
      // are both gone, the message names clXmLogin.
      id = R.id.edtPhoneNumber;
      NewEditTextWithImg edtPhoneNumber = rootView.findViewById(id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivMessageLogin;
      ImageView ivMessageLogin = rootView.findViewById(id);
      if (ivMessageLogin == null) {
        break missingId;
      }

      id = R.id.ivQQLogin;
      ImageView ivQQLogin = rootView.findViewById(id);
      if (ivQQLogin == null) {
        break missingId;
      }

      id = R.id.ivWeChatLogin;
      ImageView ivWeChatLogin = rootView.findViewById(id);
      if (ivWeChatLogin == null) {
        break missingId;
      }

      id = R.id.ivZhiFuBaoLogin;
      ImageView ivZhiFuBaoLogin = rootView.findViewById(id);
      if (ivZhiFuBaoLogin == null) {
        break missingId;
      }

      id = R.id.tvAccountPhoneNumber;
      TextView tvAccountPhoneNumber = rootView.findViewById(id);
      if (tvAccountPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvAccountPhoneNumberToast;
      TextView tvAccountPhoneNumberToast = rootView.findViewById(id);
      if (tvAccountPhoneNumberToast == null) {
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

      id = R.id.tvRegisterTitle;
      TextView tvRegisterTitle = rootView.findViewById(id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // The root handed to bind must be an OverNestedScrollView, or this cast throws
      // ClassCastException after all lookups have passed.
      return new FragmentLoginDomesticBinding((OverNestedScrollView) rootView, btnLogIn, clAccountBg,
          clBack, clDomesticOtherLogin, clInput, clOr, clPrivacyProtocol, clXmLogin, edtPhoneNumber,
          ivMessageLogin, ivQQLogin, ivWeChatLogin, ivZhiFuBaoLogin, tvAccountPhoneNumber,
          tvAccountPhoneNumberToast, tvAgreeTerms, tvCreateAccount, tvOr, tvOrLin1, tvOrLin2,
          tvRegisterTitle);
    }
    // The name has the form package:type/entry, e.g. ending in id/ivMessageLogin when only that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
