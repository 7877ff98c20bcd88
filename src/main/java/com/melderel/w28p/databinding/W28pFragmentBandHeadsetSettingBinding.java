/*
 * Holds typed references to the views of the headset settings layout: an action bar, left and
 * right battery icons and labels, and the containers for ear battery and software version. The
 * inflate overloads build the layout and pass its root to bind. bind looks up each required child
 * by ID and creates the holder only when all eight are found. A missing child stops the lookup and
 * throws an exception naming that ID, so callers get either a complete binding or none.
 */
package com.melderel.w28p.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.w28p.R;

public final class W28pFragmentBandHeadsetSettingBinding implements ViewBinding {
  /**
   * Root view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView imvBatteryL;

  @NonNull
  public final ImageView imvBatteryR;

  @NonNull
  public final FrameLayout layEarBattery;

  @NonNull
  public final FrameLayout laySoftwareVersion;

  @NonNull
  public final TextView tvBatteryL;

  @NonNull
  public final TextView tvBatteryR;

  @NonNull
  public final TextView tvSoftwareVersion;

  private W28pFragmentBandHeadsetSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView imvBatteryL,
      @NonNull ImageView imvBatteryR, @NonNull FrameLayout layEarBattery,
      @NonNull FrameLayout laySoftwareVersion, @NonNull TextView tvBatteryL,
      @NonNull TextView tvBatteryR, @NonNull TextView tvSoftwareVersion) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imvBatteryL = imvBatteryL;
    this.imvBatteryR = imvBatteryR;
    this.layEarBattery = layEarBattery;
    this.laySoftwareVersion = laySoftwareVersion;
    this.tvBatteryL = tvBatteryL;
    this.tvBatteryR = tvBatteryR;
    this.tvSoftwareVersion = tvSoftwareVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static W28pFragmentBandHeadsetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static W28pFragmentBandHeadsetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. Attaching here would
    // return the parent instead, which bind could not use as the root.
    View root = inflater.inflate(R.layout.w28p_fragment_band_headset_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static W28pFragmentBandHeadsetSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view's
    // ID. If imv_battery_r is absent, id is R.id.imv_battery_r and the later lookups are skipped.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.imv_battery_l;
      ImageView imvBatteryL = ViewBindings.findChildViewById(rootView, id);
      if (imvBatteryL == null) {
        break missingId;
      }

      id = R.id.imv_battery_r;
      ImageView imvBatteryR = ViewBindings.findChildViewById(rootView, id);
      if (imvBatteryR == null) {
        break missingId;
      }

      id = R.id.lay_ear_battery;
      FrameLayout layEarBattery = ViewBindings.findChildViewById(rootView, id);
      if (layEarBattery == null) {
        break missingId;
      }

      id = R.id.lay_software_version;
      FrameLayout laySoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (laySoftwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_battery_l;
      TextView tvBatteryL = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryL == null) {
        break missingId;
      }

      id = R.id.tv_battery_r;
      TextView tvBatteryR = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryR == null) {
        break missingId;
      }

      id = R.id.tv_software_version;
      TextView tvSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the layout root to be a
      // FrameLayout.
      return new W28pFragmentBandHeadsetSettingBinding((FrameLayout) rootView, actionBar, imvBatteryL,
          imvBatteryR, layEarBattery, laySoftwareVersion, tvBatteryL, tvBatteryR, tvSoftwareVersion);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
