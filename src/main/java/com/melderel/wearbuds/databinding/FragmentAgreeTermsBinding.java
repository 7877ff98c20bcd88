/*
 * Wraps the inflated fragment_agree_terms view tree and exposes its twelve required child views as
 * final fields, so callers reach them without repeated ID lookups. Both inflate overloads lead to
 * bind. bind looks up each child in a fixed order and calls the private constructor only once all
 * twelve are found. A missing view stops binding with a NullPointerException naming the first
 * absent ID, and the root must be a FrameLayout because bind casts it. Beyond the view references
 * set once in the constructor, an instance holds no state.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

/**
 * View binding for the fragment_agree_terms layout.
 */
public final class FragmentAgreeTermsBinding implements ViewBinding {
  /**
   * The root is kept private and returned through getRoot, which is the view a fragment hands back
   * as its content.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonK btNext;

  @NonNull
  public final ButtonK btNoAgree;

  @NonNull
  public final CheckBox cbAgreePrivacyPolicy;

  @NonNull
  public final CheckBox cbAgreeUserAgreement;

  @NonNull
  public final FrameLayout layAgreePrivacyPolicy;

  @NonNull
  public final FrameLayout layAgreeUserAgreement;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final TextView tvAgreePrivacyPolicy;

  @NonNull
  public final TextView tvAgreeUserAgreement;

  @NonNull
  public final TextView tvContentFirst;

  @NonNull
  public final TextView tvContentSecond;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after it has checked every argument for null, so the NonNull contract on
   * the public fields holds for every instance.
   */
  private FragmentAgreeTermsBinding(@NonNull FrameLayout rootView, @NonNull ButtonK btNext,
      @NonNull ButtonK btNoAgree, @NonNull CheckBox cbAgreePrivacyPolicy,
      @NonNull CheckBox cbAgreeUserAgreement, @NonNull FrameLayout layAgreePrivacyPolicy,
      @NonNull FrameLayout layAgreeUserAgreement, @NonNull LinearLayout layContent,
      @NonNull TextView tvAgreePrivacyPolicy, @NonNull TextView tvAgreeUserAgreement,
      @NonNull TextView tvContentFirst, @NonNull TextView tvContentSecond,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btNoAgree = btNoAgree;
    this.cbAgreePrivacyPolicy = cbAgreePrivacyPolicy;
    this.cbAgreeUserAgreement = cbAgreeUserAgreement;
    this.layAgreePrivacyPolicy = layAgreePrivacyPolicy;
    this.layAgreeUserAgreement = layAgreeUserAgreement;
    this.layContent = layContent;
    this.tvAgreePrivacyPolicy = tvAgreePrivacyPolicy;
    this.tvAgreeUserAgreement = tvAgreeUserAgreement;
    this.tvContentFirst = tvContentFirst;
    this.tvContentSecond = tvContentSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays unattached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAgreeTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater still uses parent to build layout
    // params but returns the inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_agree_terms, parent, false);
    // Attaching is done by hand after inflation, so a true flag requires a non-null parent or
    // addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreeTermsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the ID that failed when control breaks
    // out.
    int id;
    // Each lookup breaks out on the first null and skips the rest. For example, if bt_no_agree is
    // absent, id stays R.id.bt_no_agree and cb_agree_privacy_policy and every later ID are never
    // searched.
    missingId: {
      id = R.id.bt_next;
      ButtonK btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_no_agree;
      ButtonK btNoAgree = ViewBindings.findChildViewById(rootView, id);
      if (btNoAgree == null) {
        break missingId;
      }

      id = R.id.cb_agree_privacy_policy;
      CheckBox cbAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cb_agree_user_agreement;
      CheckBox cbAgreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.lay_agree_privacy_policy;
      FrameLayout layAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.lay_agree_user_agreement;
      FrameLayout layAgreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layAgreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy_policy;
      TextView tvAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_agree_user_agreement;
      TextView tvAgreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_content_first;
      TextView tvContentFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvContentFirst == null) {
        break missingId;
      }

      id = R.id.tv_content_second;
      TextView tvContentSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new FragmentAgreeTermsBinding((FrameLayout) rootView, btNext, btNoAgree,
          cbAgreePrivacyPolicy, cbAgreeUserAgreement, layAgreePrivacyPolicy,
          layAgreeUserAgreement, layContent, tvAgreePrivacyPolicy, tvAgreeUserAgreement,
          tvContentFirst, tvContentSecond, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/entry
    // name ending in id/bt_no_agree, for example, so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
