/*
 * Gives typed access to the fragment_temperature_alert layout: a FrameLayout root and five
 * required descendants, among them an ActionBarView and a CheckBox. The one-argument inflate
 * delegates to the three-argument one, which inflates and optionally attaches the tree before
 * handing it to bind. bind is the only place the holder is constructed, so every instance has all
 * five references set.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentTemperatureAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final LinearLayout layContent;

  /**
   * A second FrameLayout inside the layout, distinct from rootView, which is also a FrameLayout
   * but is kept private and exposed only through getRoot.
   */
  @NonNull
  public final FrameLayout layTemp;

  @NonNull
  public final TextView tvTemp;

  private FragmentTemperatureAlertBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
      @NonNull LinearLayout layContent, @NonNull FrameLayout layTemp, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layContent = layContent;
    this.layTemp = layTemp;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_temperature_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere, as long as its root is a FrameLayout
   * and all five IDs are found under it.
   */
  @NonNull
  public static FragmentTemperatureAlertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_turn_on_reminder;
      CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnReminder == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_temp;
      FrameLayout layTemp = ViewBindings.findChildViewById(rootView, id);
      if (layTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a tree missing just tv_temp still runs the
      // four earlier lookups before failing on the last.
      return new FragmentTemperatureAlertBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder,
          layContent, layTemp, tvTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
