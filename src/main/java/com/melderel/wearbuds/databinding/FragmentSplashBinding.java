/*
 * Wraps the splash fragment layout: a FrameLayout root with five ImageView children and one
 * RelativeLayout. bind resolves the six child views in order and fails with a NullPointerException
 * naming the first absent id. inflate produces the view tree and hands it to bind.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class FragmentSplashBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btSkip;

  @NonNull
  public final ImageView imvAd;

  @NonNull
  public final ImageView imvLogo;

  @NonNull
  public final RelativeLayout laySplash;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoBig;

  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView btSkip,
      @NonNull ImageView imvAd, @NonNull ImageView imvLogo, @NonNull RelativeLayout laySplash,
      @NonNull ImageView logo, @NonNull ImageView logoBig) {
    this.rootView = rootView;
    this.btSkip = btSkip;
    this.imvAd = imvAd;
    this.imvLogo = imvLogo;
    this.laySplash = laySplash;
    this.logo = logo;
    this.logoBig = logoBig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root, and the optional addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the return and reaches the exception code after the block.
    missingId: {
      // Checks run in the order bt_skip, imv_ad, imv_logo, lay_splash, logo, logo_big. If imv_ad
      // were missing, id would still hold imv_ad at the break, so that is the name reported.
      id = R.id.bt_skip;
      ImageView btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.imv_ad;
      ImageView imvAd = ViewBindings.findChildViewById(rootView, id);
      if (imvAd == null) {
        break missingId;
      }

      id = R.id.imv_logo;
      ImageView imvLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvLogo == null) {
        break missingId;
      }

      id = R.id.lay_splash;
      RelativeLayout laySplash = ViewBindings.findChildViewById(rootView, id);
      if (laySplash == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_big;
      ImageView logoBig = ViewBindings.findChildViewById(rootView, id);
      if (logoBig == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new FragmentSplashBinding((FrameLayout) rootView, btSkip, imvAd, imvLogo, laySplash,
          logo, logoBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose text is the fixed prefix joined
    // to the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
