/*
 * Binds the first connect headset layout, whose root is a RelativeLayout, to an action bar, three
 * ButtonK buttons and a Lottie animation view. Both inflate overloads build the tree from
 * fragment_band_connect_headset_first and pass its root to bind. bind resolves the five ids in
 * order and returns a binding only when all are present. Otherwise it throws an exception naming
 * the first id it could not find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandConnectHeadsetFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btEarLeft;

  @NonNull
  public final ButtonK btEarRight;

  @NonNull
  public final ButtonK btNot;

  /**
   * LottieAnimationView comes from the Lottie library and plays vector animations inside the view
   * tree.
   */
  @NonNull
  public final LottieAnimationView lottieHeadset;

  private FragmentBandConnectHeadsetFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btEarLeft, @NonNull ButtonK btEarRight,
      @NonNull ButtonK btNot, @NonNull LottieAnimationView lottieHeadset) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btEarLeft = btEarLeft;
    this.btEarRight = btEarRight;
    this.btNot = btNot;
    this.lottieHeadset = lottieHeadset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandConnectHeadsetFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandConnectHeadsetFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, while the parent, if given,
    // supplies its layout params. Attaching happens below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_band_connect_headset_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandConnectHeadsetFirstBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return to the throw with id still holding that
    // lookup's id. If bt_ear_right is missing, for instance, bt_not and lottie_headset are not
    // searched for and bt_ear_right is reported.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_ear_left;
      ButtonK btEarLeft = ViewBindings.findChildViewById(rootView, id);
      if (btEarLeft == null) {
        break missingId;
      }

      id = R.id.bt_ear_right;
      ButtonK btEarRight = ViewBindings.findChildViewById(rootView, id);
      if (btEarRight == null) {
        break missingId;
      }

      id = R.id.bt_not;
      ButtonK btNot = ViewBindings.findChildViewById(rootView, id);
      if (btNot == null) {
        break missingId;
      }

      id = R.id.lottie_headset;
      LottieAnimationView lottieHeadset = ViewBindings.findChildViewById(rootView, id);
      if (lottieHeadset == null) {
        break missingId;
      }

      // Unlike the FrameLayout-rooted bindings, this cast requires the layout's root element to be
      // a RelativeLayout.
      return new FragmentBandConnectHeadsetFirstBinding((RelativeLayout) rootView, actionBar,
          btEarLeft, btEarRight, btNot, lottieHeadset);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
