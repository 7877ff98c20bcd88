/*
 * Inflates or wraps the fragment_band_headset_setting layout and holds its FrameLayout root and
 * seventeen required views as final fields. These are the action bar, two battery ImageViews,
 * eight FrameLayout rows and seven TextViews. Both inflate overloads delegate to bind. bind looks
 * up every id in a fixed sequence and only then constructs the holder, so an instance always has
 * all seventeen views set. If any lookup fails, bind stops at that id and throws a
 * NullPointerException carrying the id's resource name. Nothing is cached between calls; each
 * inflate or bind call produces a new holder for its own view tree.
 */
package com.melderel.com.band.databinding;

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

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandHeadsetSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView imvBatteryL;

  @NonNull
  public final ImageView imvBatteryR;

  @NonNull
  public final FrameLayout layChargingValue;

  @NonNull
  public final FrameLayout layConnectTheBand;

  @NonNull
  public final FrameLayout layConnectThisPhone;

  @NonNull
  public final FrameLayout layEarBattery;

  @NonNull
  public final FrameLayout layEarbudsTwsPairing;

  @NonNull
  public final FrameLayout layHelp;

  @NonNull
  public final FrameLayout laySoftwareVersion;

  @NonNull
  public final TextView tvBatteryL;

  @NonNull
  public final TextView tvBatteryR;

  @NonNull
  public final TextView tvChargingValue;

  @NonNull
  public final TextView tvConnectTheBand;

  @NonNull
  public final TextView tvConnectThisPhone;

  @NonNull
  public final TextView tvEarbudsTwsPairing;

  @NonNull
  public final TextView tvSoftwareVersion;

  /**
   * Parameter order here matches the order of the lookups in bind and of the field declarations.
   * Adding a view means keeping all three in step, because the arguments are positional and
   * several share a type.
   */
  private FragmentBandHeadsetSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView imvBatteryL,
      @NonNull ImageView imvBatteryR, @NonNull FrameLayout layChargingValue,
      @NonNull FrameLayout layConnectTheBand, @NonNull FrameLayout layConnectThisPhone,
      @NonNull FrameLayout layEarBattery, @NonNull FrameLayout layEarbudsTwsPairing,
      @NonNull FrameLayout layHelp, @NonNull FrameLayout laySoftwareVersion,
      @NonNull TextView tvBatteryL, @NonNull TextView tvBatteryR, @NonNull TextView tvChargingValue,
      @NonNull TextView tvConnectTheBand, @NonNull TextView tvConnectThisPhone,
      @NonNull TextView tvEarbudsTwsPairing, @NonNull TextView tvSoftwareVersion) {
    // Each field is assigned exactly once; with seventeen parameters, several of the same type, a
    // swapped argument would compile and silently bind the wrong view.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imvBatteryL = imvBatteryL;
    this.imvBatteryR = imvBatteryR;
    this.layChargingValue = layChargingValue;
    this.layConnectTheBand = layConnectTheBand;
    this.layConnectThisPhone = layConnectThisPhone;
    this.layEarBattery = layEarBattery;
    this.layEarbudsTwsPairing = layEarbudsTwsPairing;
    this.layHelp = layHelp;
    this.laySoftwareVersion = laySoftwareVersion;
    this.tvBatteryL = tvBatteryL;
    this.tvBatteryR = tvBatteryR;
    this.tvChargingValue = tvChargingValue;
    this.tvConnectTheBand = tvConnectTheBand;
    this.tvConnectThisPhone = tvConnectThisPhone;
    this.tvEarbudsTwsPairing = tvEarbudsTwsPairing;
    this.tvSoftwareVersion = tvSoftwareVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandHeadsetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHeadsetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from it; false defers
    // attaching to the explicit check below.
    View root = inflater.inflate(R.layout.fragment_band_headset_setting, parent, false);
    // When true, the parent must be non-null, or addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHeadsetSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the field order: the action bar, the two battery images, the eight rows, then
    // the seven texts. That order decides which id is reported when several are missing.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The L and R battery images are resolved separately, so either one missing alone is enough
      // to fail the bind.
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

      // The eight FrameLayout rows are each required, even though they are only containers; a
      // layout without one of them cannot be bound.
      id = R.id.lay_charging_value;
      FrameLayout layChargingValue = ViewBindings.findChildViewById(rootView, id);
      if (layChargingValue == null) {
        break missingId;
      }

      id = R.id.lay_connect_the_band;
      FrameLayout layConnectTheBand = ViewBindings.findChildViewById(rootView, id);
      if (layConnectTheBand == null) {
        break missingId;
      }

      id = R.id.lay_connect_this_phone;
      FrameLayout layConnectThisPhone = ViewBindings.findChildViewById(rootView, id);
      if (layConnectThisPhone == null) {
        break missingId;
      }

      id = R.id.lay_ear_battery;
      FrameLayout layEarBattery = ViewBindings.findChildViewById(rootView, id);
      if (layEarBattery == null) {
        break missingId;
      }

      id = R.id.lay_earbuds_tws_pairing;
      FrameLayout layEarbudsTwsPairing = ViewBindings.findChildViewById(rootView, id);
      if (layEarbudsTwsPairing == null) {
        break missingId;
      }

      id = R.id.lay_help;
      FrameLayout layHelp = ViewBindings.findChildViewById(rootView, id);
      if (layHelp == null) {
        break missingId;
      }

      id = R.id.lay_software_version;
      FrameLayout laySoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (laySoftwareVersion == null) {
        break missingId;
      }

      // The TextViews are checked only after every row has been found, so a missing row is
      // reported ahead of any missing text.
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

      id = R.id.tv_charging_value;
      TextView tvChargingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingValue == null) {
        break missingId;
      }

      id = R.id.tv_connect_the_band;
      TextView tvConnectTheBand = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTheBand == null) {
        break missingId;
      }

      id = R.id.tv_connect_this_phone;
      TextView tvConnectThisPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectThisPhone == null) {
        break missingId;
      }

      id = R.id.tv_earbuds_tws_pairing;
      TextView tvEarbudsTwsPairing = ViewBindings.findChildViewById(rootView, id);
      if (tvEarbudsTwsPairing == null) {
        break missingId;
      }

      id = R.id.tv_software_version;
      TextView tvSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareVersion == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the cast then requires the root to
      // be a FrameLayout or throws ClassCastException.
      return new FragmentBandHeadsetSettingBinding((FrameLayout) rootView, actionBar, imvBatteryL,
          imvBatteryR, layChargingValue, layConnectTheBand, layConnectThisPhone, layEarBattery,
          layEarbudsTwsPairing, layHelp, laySoftwareVersion, tvBatteryL, tvBatteryR, tvChargingValue,
          tvConnectTheBand, tvConnectThisPhone, tvEarbudsTwsPairing, tvSoftwareVersion);
    }
    // getResourceName resolves the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every view exists except tv_charging_value, the block exits with id set to
    // R.id.tv_charging_value, and the exception names that entry while the four texts after it
    // stay unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
