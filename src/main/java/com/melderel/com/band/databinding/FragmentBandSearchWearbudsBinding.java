/*
 * Binds the views of the fragment_band_search_wearbuds layout to final fields: an action bar, a
 * ButtonK, a LottieAnimationView and a tip TextView. Callers either inflate a new tree or pass an
 * existing root to bind. bind checks the four required IDs in order and only then builds the
 * instance; a missing one ends in an exception that names it.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandSearchWearbudsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btnShake;

  @NonNull
  public final LottieAnimationView shakeAnimView;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private FragmentBandSearchWearbudsBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnShake,
      @NonNull LottieAnimationView shakeAnimView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnShake = btnShake;
    this.shakeAnimView = shakeAnimView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSearchWearbudsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSearchWearbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to compute the root's layout params; adding the root to the
    // parent is done by hand when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_band_search_wearbuds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSearchWearbudsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_shake;
      ButtonK btnShake = ViewBindings.findChildViewById(rootView, id);
      if (btnShake == null) {
        break missingId;
      }

      id = R.id.shakeAnimView;
      LottieAnimationView shakeAnimView = ViewBindings.findChildViewById(rootView, id);
      if (shakeAnimView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentBandSearchWearbudsBinding((FrameLayout) rootView, actionBar, btnShake,
          shakeAnimView, tvTip);
    }
    // Reached only through a break, so id is the first missing one among action_bar, btn_shake,
    // shakeAnimView and tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
