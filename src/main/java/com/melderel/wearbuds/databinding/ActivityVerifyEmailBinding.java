/*
 * Binds the views of the activity_verify_email layout into typed final fields, so callers reach
 * them without their own findViewById calls. inflate builds the layout and hands its root to bind.
 * bind looks up each required view by id in a fixed order and throws, naming the id, at the first
 * one that is missing. Otherwise it passes them all to the private constructor. The layout's root
 * must be a FrameLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.VerifyCodeView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class ActivityVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView btnContinue;

  @NonNull
  public final ButtonK btnResendEmail;

  @NonNull
  public final RelativeLayout clCheckNumber;

  @NonNull
  public final LinearLayout clToast;

  @NonNull
  public final LinearLayout clToast2;

  @NonNull
  public final ImageView ivToast;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCheckEmail;

  @NonNull
  public final TextView tvCheckEmail2;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final VerifyCodeView verifyCodeView;

  /**
   * Private, so instances come only from bind, which has already found every view; that is why
   * each field can be marked NonNull.
   */
  private ActivityVerifyEmailBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView btnContinue,
      @NonNull ButtonK btnResendEmail, @NonNull RelativeLayout clCheckNumber,
      @NonNull LinearLayout clToast, @NonNull LinearLayout clToast2, @NonNull ImageView ivToast,
      @NonNull TextView tvAccount, @NonNull TextView tvCheckEmail, @NonNull TextView tvCheckEmail2,
      @NonNull TextView tvRegisterTitle, @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnContinue = btnContinue;
    this.btnResendEmail = btnResendEmail;
    this.clCheckNumber = clCheckNumber;
    this.clToast = clToast;
    this.clToast2 = clToast2;
    this.ivToast = ivToast;
    this.tvAccount = tvAccount;
    this.tvCheckEmail = tvCheckEmail;
    this.tvCheckEmail2 = tvCheckEmail2;
    this.tvRegisterTitle = tvRegisterTitle;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards, so the
    // view given to bind is the inflated root and not the parent. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path. Reaching the return
    // inside it means all twelve views were found.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      ImageView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_resend_email;
      ButtonK btnResendEmail = rootView.findViewById(id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.clCheckNumber;
      RelativeLayout clCheckNumber = rootView.findViewById(id);
      if (clCheckNumber == null) {
        break missingId;
      }

      id = R.id.clToast;
      LinearLayout clToast = rootView.findViewById(id);
      if (clToast == null) {
        break missingId;
      }

      id = R.id.clToast2;
      LinearLayout clToast2 = rootView.findViewById(id);
      if (clToast2 == null) {
        break missingId;
      }

      id = R.id.ivToast;
      ImageView ivToast = rootView.findViewById(id);
      if (ivToast == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvCheckEmail;
      TextView tvCheckEmail = rootView.findViewById(id);
      if (tvCheckEmail == null) {
        break missingId;
      }

      id = R.id.tvCheckEmail2;
      TextView tvCheckEmail2 = rootView.findViewById(id);
      if (tvCheckEmail2 == null) {
        break missingId;
      }

      id = R.id.tvRegisterTitle;
      TextView tvRegisterTitle = rootView.findViewById(id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      VerifyCodeView verifyCodeView = rootView.findViewById(id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVerifyEmailBinding((FrameLayout) rootView, actionBar, btnContinue,
          btnResendEmail, clCheckNumber, clToast, clToast2, ivToast, tvAccount, tvCheckEmail,
          tvCheckEmail2, tvRegisterTitle, verifyCodeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view was missing, for example btn_continue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
