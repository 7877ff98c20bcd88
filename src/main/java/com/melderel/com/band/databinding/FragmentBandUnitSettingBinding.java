/*
 * Gives typed access to the unit-settings layout under a LinearLayout root: four FrameLayout rows
 * and four TextViews. The text views are looked up under IDs that pair with the rows: distance,
 * temperature, time format and weight. Both inflate overloads load the layout and pass its root to
 * bind. bind finds the eight views by ID in a fixed order and builds the binding only when all are
 * present; otherwise it throws naming the first missing ID.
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

import com.melderel.com.band.R;

public final class FragmentBandUnitSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row container for the distance unit; its value text is in tvDistanceUnit, which bind resolves
   * separately.
   */
  @NonNull
  public final FrameLayout layDistanceUnit;

  @NonNull
  public final FrameLayout layTemperatureUnit;

  @NonNull
  public final FrameLayout layTimeFormat;

  @NonNull
  public final FrameLayout layUnitOfWeight;

  /**
   * Its ID, tv_distance_unit, is the same one the current-data layout binding uses, but each
   * binding searches only its own root, so the two never collide.
   */
  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvTimeFormat;

  @NonNull
  public final TextView tvUnitOfWeight;

  private FragmentBandUnitSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layDistanceUnit, @NonNull FrameLayout layTemperatureUnit,
      @NonNull FrameLayout layTimeFormat, @NonNull FrameLayout layUnitOfWeight,
      @NonNull TextView tvDistanceUnit, @NonNull TextView tvTemperatureUnit,
      @NonNull TextView tvTimeFormat, @NonNull TextView tvUnitOfWeight) {
    this.rootView = rootView;
    this.layDistanceUnit = layDistanceUnit;
    this.layTemperatureUnit = layTemperatureUnit;
    this.layTimeFormat = layTimeFormat;
    this.layUnitOfWeight = layUnitOfWeight;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvTimeFormat = tvTimeFormat;
    this.tvUnitOfWeight = tvUnitOfWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandUnitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container or set it
    // as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandUnitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, and addView is called on
    // parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_band_unit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandUnitSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four row containers are checked before the four text views. For example, if
    // lay_time_format and tv_unit_of_weight are both absent, id holds lay_time_format at the
    // break, and that is the name in the message.
    missingId: {
      id = R.id.lay_distance_unit;
      FrameLayout layDistanceUnit = rootView.findViewById(id);
      if (layDistanceUnit == null) {
        break missingId;
      }

      id = R.id.lay_temperature_unit;
      FrameLayout layTemperatureUnit = rootView.findViewById(id);
      if (layTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.lay_time_format;
      FrameLayout layTimeFormat = rootView.findViewById(id);
      if (layTimeFormat == null) {
        break missingId;
      }

      id = R.id.lay_unit_of_weight;
      FrameLayout layUnitOfWeight = rootView.findViewById(id);
      if (layUnitOfWeight == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = rootView.findViewById(id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = rootView.findViewById(id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_time_format;
      TextView tvTimeFormat = rootView.findViewById(id);
      if (tvTimeFormat == null) {
        break missingId;
      }

      id = R.id.tv_unit_of_weight;
      TextView tvUnitOfWeight = rootView.findViewById(id);
      if (tvUnitOfWeight == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown, even when all eight views were found.
      return new FragmentBandUnitSettingBinding((LinearLayout) rootView, layDistanceUnit,
          layTemperatureUnit, layTimeFormat, layUnitOfWeight, tvDistanceUnit, tvTemperatureUnit,
          tvTimeFormat, tvUnitOfWeight);
    }
    // Only reached through a break, so id always holds a real resource ID from this layout's
    // lookups when getResourceName is called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
