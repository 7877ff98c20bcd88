/*
 * Binds the fragment_about layout, whose RelativeLayout root holds an ActionBarView, a logo image,
 * four layout containers and a TextView with id test. inflate creates the tree and passes it to
 * bind, which looks up the seven views in a fixed order and stops at the first one absent. On
 * success all seven are stored in public final fields set once by the private constructor; on
 * failure a NullPointerException names the missing id.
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
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final FrameLayout layGuardianWritten;

  @NonNull
  public final FrameLayout layPrivacyPolicy;

  @NonNull
  public final LinearLayout layTerms;

  @NonNull
  public final FrameLayout layTermsOfService;

  @NonNull
  public final TextView test;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private FragmentAboutBinding(@NonNull RelativeLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull ImageView imgLogo, @NonNull FrameLayout layGuardianWritten,
      @NonNull FrameLayout layPrivacyPolicy, @NonNull LinearLayout layTerms,
      @NonNull FrameLayout layTermsOfService, @NonNull TextView test) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgLogo = imgLogo;
    this.layGuardianWritten = layGuardianWritten;
    this.layPrivacyPolicy = layPrivacyPolicy;
    this.layTerms = layTerms;
    this.layTermsOfService = layTermsOfService;
    this.test = test;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // Done after inflating rather than through the inflater's own attach flag, and requires
      // parent to be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are missing only the first is reported.
      // For example, if img_logo is absent, id holds R.id.img_logo, the break skips the five later
      // lookups, and the message names img_logo.
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lay_guardian_written;
      FrameLayout layGuardianWritten = ViewBindings.findChildViewById(rootView, id);
      if (layGuardianWritten == null) {
        break missingId;
      }

      id = R.id.lay_privacy_policy;
      FrameLayout layPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.lay_terms;
      LinearLayout layTerms = ViewBindings.findChildViewById(rootView, id);
      if (layTerms == null) {
        break missingId;
      }

      id = R.id.lay_terms_of_service;
      FrameLayout layTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (layTermsOfService == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass; a root of another type would throw
      // ClassCastException here.
      return new FragmentAboutBinding((RelativeLayout) rootView, actionBar, imgLogo,
          layGuardianWritten, layPrivacyPolicy, layTerms, layTermsOfService, test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
