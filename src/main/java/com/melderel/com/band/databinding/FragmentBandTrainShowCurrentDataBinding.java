/*
 * Gives typed access to the thirteen views of the current-training-data layout under a
 * LinearLayout root: a Lottie icon, four container layouts and eight text views. The inflate
 * overloads load the layout and pass the root to bind. bind looks up each view by ID in
 * declaration order and stops at the first one that is absent. The binding is built only when all
 * thirteen are found, and callers then set text or toggle visibility through the public fields
 * without further lookups.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.band.R;

public final class FragmentBandTrainShowCurrentDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LottieAnimationView rather than a plain ImageView, so animation playback calls can
   * be made on it directly.
   */
  @NonNull
  public final LottieAnimationView imvIco;

  @NonNull
  public final LinearLayout layCycle;

  @NonNull
  public final FrameLayout layHeart;

  @NonNull
  public final FrameLayout layHeartCycle;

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
  public final TextView tvSpeed;

  private FragmentBandTrainShowCurrentDataBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView imvIco, @NonNull LinearLayout layCycle,
      @NonNull FrameLayout layHeart, @NonNull FrameLayout layHeartCycle,
      @NonNull LinearLayout layWalkRun, @NonNull TextView tvCal, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceUnit, @NonNull TextView tvHeart, @NonNull TextView tvHeartCycle,
      @NonNull TextView tvMin, @NonNull TextView tvMinCycle, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.imvIco = imvIco;
    this.layCycle = layCycle;
    this.layHeart = layHeart;
    this.layHeartCycle = layHeartCycle;
    this.layWalkRun = layWalkRun;
    this.tvCal = tvCal;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvHeart = tvHeart;
    this.tvHeartCycle = tvHeartCycle;
    this.tvMin = tvMin;
    this.tvMinCycle = tvMinCycle;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainShowCurrentDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainShowCurrentDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; the flag given to the inflater is always false.
    // When attachToParent is true the root is added on the next line, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_band_train_show_current_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainShowCurrentDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the thirteen lookups writes its ID to id before calling findViewById, so a break
    // leaves id at the failed lookup. For example, if both tv_heart and tv_speed are absent,
    // tv_heart is checked first and the exception names it.
    missingId: {
      id = R.id.imv_ico;
      LottieAnimationView imvIco = rootView.findViewById(id);
      if (imvIco == null) {
        break missingId;
      }

      id = R.id.lay_cycle;
      LinearLayout layCycle = rootView.findViewById(id);
      if (layCycle == null) {
        break missingId;
      }

      id = R.id.lay_heart;
      FrameLayout layHeart = rootView.findViewById(id);
      if (layHeart == null) {
        break missingId;
      }

      id = R.id.lay_heart_cycle;
      FrameLayout layHeartCycle = rootView.findViewById(id);
      if (layHeartCycle == null) {
        break missingId;
      }

      // This lookup uses the camel-case resource ID layWalkRun. A layout that names the view
      // lay_walk_run would not match and would make bind throw here.
      id = R.id.layWalkRun;
      LinearLayout layWalkRun = rootView.findViewById(id);
      if (layWalkRun == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      TextView tvCal = rootView.findViewById(id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = rootView.findViewById(id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_heart;
      TextView tvHeart = rootView.findViewById(id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tv_heart_cycle;
      TextView tvHeartCycle = rootView.findViewById(id);
      if (tvHeartCycle == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_min_cycle;
      TextView tvMinCycle = rootView.findViewById(id);
      if (tvMinCycle == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type fails with
      // ClassCastException after all lookups succeed.
      return new FragmentBandTrainShowCurrentDataBinding((LinearLayout) rootView, imvIco, layCycle,
          layHeart, layHeartCycle, layWalkRun, tvCal, tvDistance, tvDistanceUnit, tvHeart,
          tvHeartCycle, tvMin, tvMinCycle, tvSpeed);
    }
    // The message is built from the resource's full name in package:type/entry form, not from the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
