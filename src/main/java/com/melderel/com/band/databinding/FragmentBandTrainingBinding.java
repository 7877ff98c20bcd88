/*
 * Binds the fragment_band_training layout, a FrameLayout root with twenty-one required children,
 * to typed public fields. The children include an action bar, a Lottie animation, containers for
 * the play/pause and finish controls, heart-rate and cycle sections, two CircleProgressView rings
 * and several TextViews for calories, distance, minutes, pause and speed. The inflate overloads
 * inflate the layout and delegate to bind. bind looks up every child by id in declaration order
 * and stops at the first absent one, raising a NullPointerException with that resource name. A
 * binding is therefore only ever built with all twenty-one views found.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.band.R;
import com.melderel.com.common.widget.CircleProgressView;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandTrainingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final LinearLayout clTop;

  @NonNull
  public final LottieAnimationView imvIco;

  /**
   * Here lay_container is bound as a plain FrameLayout, whereas the history detail binding types
   * its lay_container as a FragmentContainerView. Each binding's type follows its own layout.
   */
  @NonNull
  public final FrameLayout layContainer;

  @NonNull
  public final LinearLayout layCycle;

  @NonNull
  public final FrameLayout layFinishBt;

  @NonNull
  public final FrameLayout layHeart;

  @NonNull
  public final FrameLayout layHeartCycle;

  @NonNull
  public final FrameLayout layPlayPauseBt;

  @NonNull
  public final LinearLayout layWalkRun;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvHeartCycle;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinCycle;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvSpeed;

  /**
   * viewCycle and viewPlayPause share the type CircleProgressView but are separate views with the
   * ids view_cycle and view_play_pause.
   */
  @NonNull
  public final CircleProgressView viewCycle;

  @NonNull
  public final CircleProgressView viewPlayPause;

  /**
   * The constructor is private, so instances come only from bind after all twenty-one lookups
   * succeed. The fields are final, so each keeps the view it was bound to.
   */
  private FragmentBandTrainingBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull LinearLayout clTop,
      @NonNull LottieAnimationView imvIco, @NonNull FrameLayout layContainer,
      @NonNull LinearLayout layCycle, @NonNull FrameLayout layFinishBt,
      @NonNull FrameLayout layHeart, @NonNull FrameLayout layHeartCycle,
      @NonNull FrameLayout layPlayPauseBt, @NonNull LinearLayout layWalkRun, @NonNull TextView tvCal,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceUnit, @NonNull TextView tvHeart,
      @NonNull TextView tvHeartCycle, @NonNull TextView tvMin, @NonNull TextView tvMinCycle,
      @NonNull TextView tvPause, @NonNull TextView tvSpeed, @NonNull CircleProgressView viewCycle,
      @NonNull CircleProgressView viewPlayPause) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clTop = clTop;
    this.imvIco = imvIco;
    this.layContainer = layContainer;
    this.layCycle = layCycle;
    this.layFinishBt = layFinishBt;
    this.layHeart = layHeart;
    this.layHeartCycle = layHeartCycle;
    this.layPlayPauseBt = layPlayPauseBt;
    this.layWalkRun = layWalkRun;
    this.tvCal = tvCal;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvHeart = tvHeart;
    this.tvHeartCycle = tvHeartCycle;
    this.tvMin = tvMin;
    this.tvMinCycle = tvMinCycle;
    this.tvPause = tvPause;
    this.tvSpeed = tvSpeed;
    this.viewCycle = viewCycle;
    this.viewPlayPause = viewPlayPause;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind was given, which is the view a fragment would return
    // as its content.
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to addView so that the view
    // given to bind is the inflated root whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_band_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so id always holds the id that failed when the block is
    // left. For example, if the first ten views resolve and tv_cal is missing, id is R.id.tv_cal
    // and the message names it. Views after the failing one are never looked up.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.clTop;
      LinearLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.imv_ico;
      LottieAnimationView imvIco = ViewBindings.findChildViewById(rootView, id);
      if (imvIco == null) {
        break missingId;
      }

      id = R.id.lay_container;
      FrameLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.lay_cycle;
      LinearLayout layCycle = ViewBindings.findChildViewById(rootView, id);
      if (layCycle == null) {
        break missingId;
      }

      id = R.id.lay_finish_bt;
      FrameLayout layFinishBt = ViewBindings.findChildViewById(rootView, id);
      if (layFinishBt == null) {
        break missingId;
      }

      id = R.id.lay_heart;
      FrameLayout layHeart = ViewBindings.findChildViewById(rootView, id);
      if (layHeart == null) {
        break missingId;
      }

      id = R.id.lay_heart_cycle;
      FrameLayout layHeartCycle = ViewBindings.findChildViewById(rootView, id);
      if (layHeartCycle == null) {
        break missingId;
      }

      id = R.id.lay_play_pause_bt;
      FrameLayout layPlayPauseBt = ViewBindings.findChildViewById(rootView, id);
      if (layPlayPauseBt == null) {
        break missingId;
      }

      id = R.id.layWalkRun;
      LinearLayout layWalkRun = ViewBindings.findChildViewById(rootView, id);
      if (layWalkRun == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      TextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_heart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tv_heart_cycle;
      TextView tvHeartCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartCycle == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_min_cycle;
      TextView tvMinCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinCycle == null) {
        break missingId;
      }

      id = R.id.tvPause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.view_cycle;
      CircleProgressView viewCycle = ViewBindings.findChildViewById(rootView, id);
      if (viewCycle == null) {
        break missingId;
      }

      id = R.id.view_play_pause;
      CircleProgressView viewPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayPause == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. Two arguments of the
      // same type, such as tvHeart and tvHeartCycle, would compile if swapped but would bind the
      // wrong views. The cast requires a FrameLayout root.
      return new FragmentBandTrainingBinding((FrameLayout) rootView, actionBar, clTop, imvIco,
          layContainer, layCycle, layFinishBt, layHeart, layHeartCycle, layPlayPauseBt, layWalkRun,
          tvCal, tvDistance, tvDistanceUnit, tvHeart, tvHeartCycle, tvMin, tvMinCycle, tvPause,
          tvSpeed, viewCycle, viewPlayPause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name of the failing id. This exception is the only
    // failure path for a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
