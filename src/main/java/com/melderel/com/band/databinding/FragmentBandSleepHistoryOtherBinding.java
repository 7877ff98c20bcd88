/*
 * Binds nine TextViews of the fragment_band_sleep_history_other layout, under a LinearLayout root,
 * to final fields. They are the awake, deep sleep and light sleep time labels, plus a title and a
 * value label for each of three cards. Callers reach bind either directly with an existing root or
 * through inflate. bind checks all nine IDs in declaration order and builds the binding only if
 * every one is found. Every view here is a TextView, so the lookups differ only in ID.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentBandSleepHistoryOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAwakeTime;

  /**
   * The card fields come in title/value pairs numbered 1 to 3, and each pair is looked up as two
   * separate IDs.
   */
  @NonNull
  public final TextView tvCard1Title;

  @NonNull
  public final TextView tvCard1Value;

  @NonNull
  public final TextView tvCard2Title;

  @NonNull
  public final TextView tvCard2Value;

  @NonNull
  public final TextView tvCard3Title;

  @NonNull
  public final TextView tvCard3Value;

  @NonNull
  public final TextView tvDeepSleepTime;

  @NonNull
  public final TextView tvLightSleepTime;

  /**
   * Argument order must match the call in bind; all nine share the TextView type, so a swapped
   * pair would still compile.
   */
  private FragmentBandSleepHistoryOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAwakeTime, @NonNull TextView tvCard1Title,
      @NonNull TextView tvCard1Value, @NonNull TextView tvCard2Title,
      @NonNull TextView tvCard2Value, @NonNull TextView tvCard3Title,
      @NonNull TextView tvCard3Value, @NonNull TextView tvDeepSleepTime,
      @NonNull TextView tvLightSleepTime) {
    this.rootView = rootView;
    this.tvAwakeTime = tvAwakeTime;
    this.tvCard1Title = tvCard1Title;
    this.tvCard1Value = tvCard1Value;
    this.tvCard2Title = tvCard2Title;
    this.tvCard2Value = tvCard2Value;
    this.tvCard3Title = tvCard3Title;
    this.tvCard3Value = tvCard3Value;
    this.tvDeepSleepTime = tvDeepSleepTime;
    this.tvLightSleepTime = tvLightSleepTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSleepHistoryOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSleepHistoryOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given, but the inflater itself never
    // attaches the root.
    View root = inflater.inflate(R.layout.fragment_band_sleep_history_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSleepHistoryOtherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_awake_time, the three card pairs, then deep and light sleep times; id always
    // holds the ID of the lookup that just ran.
    missingId: {
      id = R.id.tv_awake_time;
      TextView tvAwakeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAwakeTime == null) {
        break missingId;
      }

      id = R.id.tv_card1_title;
      TextView tvCard1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvCard1Title == null) {
        break missingId;
      }

      id = R.id.tv_card1_value;
      TextView tvCard1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvCard1Value == null) {
        break missingId;
      }

      id = R.id.tv_card2_title;
      TextView tvCard2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvCard2Title == null) {
        break missingId;
      }

      id = R.id.tv_card2_value;
      TextView tvCard2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvCard2Value == null) {
        break missingId;
      }

      id = R.id.tv_card3_title;
      TextView tvCard3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvCard3Title == null) {
        break missingId;
      }

      id = R.id.tv_card3_value;
      TextView tvCard3Value = ViewBindings.findChildViewById(rootView, id);
      if (tvCard3Value == null) {
        break missingId;
      }

      id = R.id.tv_deep_sleep_time;
      TextView tvDeepSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepSleepTime == null) {
        break missingId;
      }

      id = R.id.tv_light_sleep_time;
      TextView tvLightSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSleepTime == null) {
        break missingId;
      }

      // Each argument here was checked non-null above, which is why the fields can be declared
      // @NonNull.
      return new FragmentBandSleepHistoryOtherBinding((LinearLayout) rootView, tvAwakeTime,
          tvCard1Title, tvCard1Value, tvCard2Title, tvCard2Value, tvCard3Title, tvCard3Value,
          tvDeepSleepTime, tvLightSleepTime);
    }
    // For example, a layout lacking tv_card2_value breaks out after five lookups with id equal to
    // R.id.tv_card2_value, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
