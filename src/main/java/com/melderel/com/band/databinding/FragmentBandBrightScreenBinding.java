/*
 * Binds the bright screen fragment layout to twelve views: an action bar, a reminder checkbox, a
 * ComposeView, an image, several containers and four text fields. Both inflate overloads build the
 * tree from fragment_band_bright_screen with the parent used only for layout params, then pass the
 * root to bind. bind resolves the ids one after another in field order and stops at the first one
 * that is absent, throwing an exception that names it. On success it returns a binding whose final
 * fields point into that tree and whose getRoot returns the FrameLayout root.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandBrightScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  /**
   * ComposeView is the AndroidX view that hosts Jetpack Compose content, so this field is where
   * Compose UI sits inside the classic view tree.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imvGo;

  @NonNull
  public final RelativeLayout layBrightSetting;

  @NonNull
  public final FrameLayout layEndTime;

  @NonNull
  public final FrameLayout layStartTime;

  @NonNull
  public final LinearLayout layW28Setting;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after every
   * one of the twelve lookups has succeeded.
   */
  private FragmentBandBrightScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
      @NonNull ComposeView composeView, @NonNull ImageView imvGo,
      @NonNull RelativeLayout layBrightSetting, @NonNull FrameLayout layEndTime,
      @NonNull FrameLayout layStartTime, @NonNull LinearLayout layW28Setting,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime, @NonNull TextView tvTime,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.composeView = composeView;
    this.imvGo = imvGo;
    this.layBrightSetting = layBrightSetting;
    this.layEndTime = layEndTime;
    this.layStartTime = layStartTime;
    this.layW28Setting = layW28Setting;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandBrightScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandBrightScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the inflater returns the
    // layout's own root rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_band_bright_screen, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView has no target.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandBrightScreenBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each one overwrites id before it searches. If, say, the
    // first nine views exist but tv_time does not, the block is left with id equal to
    // R.id.tv_time, tv_unit is never looked for, and the message names tv_time.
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

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imv_go;
      ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
      if (imvGo == null) {
        break missingId;
      }

      id = R.id.lay_bright_setting;
      RelativeLayout layBrightSetting = ViewBindings.findChildViewById(rootView, id);
      if (layBrightSetting == null) {
        break missingId;
      }

      id = R.id.lay_end_time;
      FrameLayout layEndTime = ViewBindings.findChildViewById(rootView, id);
      if (layEndTime == null) {
        break missingId;
      }

      id = R.id.lay_start_time;
      FrameLayout layStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layStartTime == null) {
        break missingId;
      }

      id = R.id.lay_w28_setting;
      LinearLayout layW28Setting = ViewBindings.findChildViewById(rootView, id);
      if (layW28Setting == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The cast then requires the root element of
      // the layout to be a FrameLayout.
      return new FragmentBandBrightScreenBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder,
          composeView, imvGo, layBrightSetting, layEndTime, layStartTime, layW28Setting, tvEndTime,
          tvStartTime, tvTime, tvUnit);
    }
    // Here id holds the first missing view's id, which getResourceName turns into its readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
