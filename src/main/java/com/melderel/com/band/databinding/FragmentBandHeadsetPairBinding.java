/*
 * Inflates or wraps the fragment_band_headset_pair layout and holds its RelativeLayout root plus
 * five required children as final fields. The children are the action bar, a Lottie animation
 * view, two ButtonK buttons and a LinearLayout bottom bar. The inflate overloads end in bind. bind
 * looks up each child by id in a set order and returns the holder only when every one is found,
 * throwing with the first missing id otherwise.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandHeadsetPairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final LottieAnimationView animImv;

  @NonNull
  public final ButtonK btContinue;

  @NonNull
  public final ButtonK btGiveUp;

  @NonNull
  public final LinearLayout layBottom;

  /**
   * Private, so the non-null guarantee of each field rests on the checks in bind.
   */
  private FragmentBandHeadsetPairBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull LottieAnimationView animImv,
      @NonNull ButtonK btContinue, @NonNull ButtonK btGiveUp, @NonNull LinearLayout layBottom) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.animImv = animImv;
    this.btContinue = btContinue;
    this.btGiveUp = btGiveUp;
    this.layBottom = layBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandHeadsetPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a root with no container-derived layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHeadsetPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when a parent is given it still informs layout params, and the
    // addView below does the attaching if requested.
    View root = inflater.inflate(R.layout.fragment_band_headset_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHeadsetPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in field order: action_bar, anim_imv, bt_continue, bt_give_up, then lay_bottom.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.anim_imv;
      LottieAnimationView animImv = ViewBindings.findChildViewById(rootView, id);
      if (animImv == null) {
        break missingId;
      }

      id = R.id.bt_continue;
      ButtonK btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.bt_give_up;
      ButtonK btGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btGiveUp == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      // All five children are present here, but a root that is not a RelativeLayout makes the cast
      // throw ClassCastException.
      return new FragmentBandHeadsetPairBinding((RelativeLayout) rootView, actionBar, animImv,
          btContinue, btGiveUp, layBottom);
    }
    // Example: with bt_continue present and bt_give_up absent, the loop exits with id set to
    // R.id.bt_give_up, so the message names it and lay_bottom is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
