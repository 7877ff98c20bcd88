/*
 * Inflates or wraps the fragment_band_distance_unit layout and holds its FrameLayout root and five
 * required children as final fields: the action bar, two FrameLayout rows and two TextViews. Both
 * inflate overloads route through bind. bind checks the children in declaration order and builds
 * the holder only when all five are present. Otherwise it throws with the id of the first absent
 * one.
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

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandDistanceUnitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FrameLayout layDistanceUnit;

  @NonNull
  public final FrameLayout layTempUnit;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvTempUnit;

  /**
   * Only bind calls this, so each field is set once to a view already known to exist in the tree.
   */
  private FragmentBandDistanceUnitBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull FrameLayout layDistanceUnit,
      @NonNull FrameLayout layTempUnit, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvTempUnit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.layDistanceUnit = layDistanceUnit;
    this.layTempUnit = layTempUnit;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvTempUnit = tvTempUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandDistanceUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandDistanceUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_distance_unit, parent, false);
    // Attaching happens only after inflation and before binding. The returned holder's root is
    // therefore already in the parent when attachToParent is true, which requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandDistanceUnitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Views are looked up in a fixed order, so when several are missing only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.lay_distance_unit;
      FrameLayout layDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (layDistanceUnit == null) {
        break missingId;
      }

      id = R.id.lay_temp_unit;
      FrameLayout layTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (layTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_temp_unit;
      TextView tvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempUnit == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new FragmentBandDistanceUnitBinding((FrameLayout) rootView, actionBar, layDistanceUnit,
          layTempUnit, tvDistanceUnit, tvTempUnit);
    }
    // Example: if lay_temp_unit is missing, the block exits with id set to R.id.lay_temp_unit, and
    // tv_distance_unit and tv_temp_unit are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
