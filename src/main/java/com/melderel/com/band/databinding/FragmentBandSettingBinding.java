/*
 * Binds the fragment_band_setting layout, rooted at a CoordinatorLayout, to twenty-one typed child
 * references. These are a collapsing toolbar and a Toolbar, several LinearLayouts, TextViews and
 * DrawableTextViews, an ImageView, a Button, an ActionBarView and four RecyclerViews. inflate
 * builds the tree from the layout and passes its root to bind, which looks up every child in a
 * fixed order and throws on the first one missing, so a returned binding never holds a null field.
 * bind may also be given a tree inflated elsewhere, as long as its root is a CoordinatorLayout and
 * every id is present.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.DrawableTextView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentBandSettingBinding implements ViewBinding {
  /**
   * The CoordinatorLayout passed to bind. getRoot returns it with this narrowed type, so callers
   * need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under action_bar as a CollapsingToolbarLayout, unlike viewActionBar, which is the
   * ActionBarView. Other bindings in this package bind action_bar to an ActionBarView, so the type
   * depends on which layout is bound.
   */
  @NonNull
  public final CollapsingToolbarLayout actionBar;

  @NonNull
  public final Button btRemoveDevice;

  @NonNull
  public final ImageView imvBand;

  @NonNull
  public final LinearLayout layConnectShow;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final LinearLayout layEarBattery;

  @NonNull
  public final LinearLayout layHeadContent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvDeviceInfoTitle;

  @NonNull
  public final TextView tvEarBatteryL;

  @NonNull
  public final TextView tvEarBatteryR;

  @NonNull
  public final TextView tvHeadBattery;

  @NonNull
  public final DrawableTextView tvHeadBatteryBand;

  @NonNull
  public final DrawableTextView tvHeadConnectState;

  @NonNull
  public final TextView tvHeadTitle;

  @NonNull
  public final DrawableTextView tvHelp;

  @NonNull
  public final ActionBarView viewActionBar;

  @NonNull
  public final RecyclerView viewRecyclerGeneral;

  @NonNull
  public final RecyclerView viewRecyclerInfo;

  @NonNull
  public final RecyclerView viewRecyclerOther;

  @NonNull
  public final RecyclerView viewRecyclerRemind;

  /**
   * Private, and every view is marked non-null, so the only way to get an instance is through bind
   * after all twenty-one lookups have succeeded.
   */
  private FragmentBandSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout actionBar, @NonNull Button btRemoveDevice,
      @NonNull ImageView imvBand, @NonNull LinearLayout layConnectShow,
      @NonNull LinearLayout layContainer, @NonNull LinearLayout layEarBattery,
      @NonNull LinearLayout layHeadContent, @NonNull Toolbar toolBar,
      @NonNull TextView tvDeviceInfoTitle, @NonNull TextView tvEarBatteryL,
      @NonNull TextView tvEarBatteryR, @NonNull TextView tvHeadBattery,
      @NonNull DrawableTextView tvHeadBatteryBand, @NonNull DrawableTextView tvHeadConnectState,
      @NonNull TextView tvHeadTitle, @NonNull DrawableTextView tvHelp,
      @NonNull ActionBarView viewActionBar, @NonNull RecyclerView viewRecyclerGeneral,
      @NonNull RecyclerView viewRecyclerInfo, @NonNull RecyclerView viewRecyclerOther,
      @NonNull RecyclerView viewRecyclerRemind) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btRemoveDevice = btRemoveDevice;
    this.imvBand = imvBand;
    this.layConnectShow = layConnectShow;
    this.layContainer = layContainer;
    this.layEarBattery = layEarBattery;
    this.layHeadContent = layHeadContent;
    this.toolBar = toolBar;
    this.tvDeviceInfoTitle = tvDeviceInfoTitle;
    this.tvEarBatteryL = tvEarBatteryL;
    this.tvEarBatteryR = tvEarBatteryR;
    this.tvHeadBattery = tvHeadBattery;
    this.tvHeadBatteryBand = tvHeadBatteryBand;
    this.tvHeadConnectState = tvHeadConnectState;
    this.tvHeadTitle = tvHeadTitle;
    this.tvHelp = tvHelp;
    this.viewActionBar = viewActionBar;
    this.viewRecyclerGeneral = viewRecyclerGeneral;
    this.viewRecyclerInfo = viewRecyclerInfo;
    this.viewRecyclerOther = viewRecyclerOther;
    this.viewRecyclerRemind = viewRecyclerRemind;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the CoordinatorLayout root that bind needs.
    // When a parent is given, the root's layout params still come from it. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_band_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null. id then names that view for the
    // exception below, and no later view is searched.
    missingId: {
      id = R.id.action_bar;
      // action_bar must resolve to a CollapsingToolbarLayout. A view of another class here throws
      // ClassCastException from this assignment rather than the missing-view exception.
      CollapsingToolbarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_remove_device;
      Button btRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveDevice == null) {
        break missingId;
      }

      id = R.id.imv_band;
      ImageView imvBand = ViewBindings.findChildViewById(rootView, id);
      if (imvBand == null) {
        break missingId;
      }

      id = R.id.lay_connect_show;
      LinearLayout layConnectShow = ViewBindings.findChildViewById(rootView, id);
      if (layConnectShow == null) {
        break missingId;
      }

      id = R.id.lay_container;
      LinearLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.lay_ear_battery;
      LinearLayout layEarBattery = ViewBindings.findChildViewById(rootView, id);
      if (layEarBattery == null) {
        break missingId;
      }

      id = R.id.lay_head_content;
      LinearLayout layHeadContent = ViewBindings.findChildViewById(rootView, id);
      if (layHeadContent == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Toolbar is the androidx.appcompat widget, so a platform android.widget.Toolbar under
      // tool_bar fails this typed assignment.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_device_info_title;
      TextView tvDeviceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_ear_battery_l;
      TextView tvEarBatteryL = ViewBindings.findChildViewById(rootView, id);
      if (tvEarBatteryL == null) {
        break missingId;
      }

      id = R.id.tv_ear_battery_r;
      TextView tvEarBatteryR = ViewBindings.findChildViewById(rootView, id);
      if (tvEarBatteryR == null) {
        break missingId;
      }

      id = R.id.tv_head_battery;
      TextView tvHeadBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadBattery == null) {
        break missingId;
      }

      id = R.id.tv_head_battery_band;
      // tv_head_battery_band must be a DrawableTextView, while tv_head_battery, found just before,
      // may be any TextView.
      DrawableTextView tvHeadBatteryBand = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadBatteryBand == null) {
        break missingId;
      }

      id = R.id.tv_head_connect_state;
      DrawableTextView tvHeadConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadConnectState == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      TextView tvHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_help;
      DrawableTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.view_action_bar;
      // view_action_bar is a separate view from action_bar, and both must be present for bind to
      // succeed.
      ActionBarView viewActionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBar == null) {
        break missingId;
      }

      id = R.id.view_recycler_general;
      RecyclerView viewRecyclerGeneral = ViewBindings.findChildViewById(rootView, id);
      if (viewRecyclerGeneral == null) {
        break missingId;
      }

      id = R.id.view_recycler_info;
      RecyclerView viewRecyclerInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewRecyclerInfo == null) {
        break missingId;
      }

      id = R.id.view_recycler_other;
      RecyclerView viewRecyclerOther = ViewBindings.findChildViewById(rootView, id);
      if (viewRecyclerOther == null) {
        break missingId;
      }

      id = R.id.view_recycler_remind;
      RecyclerView viewRecyclerRemind = ViewBindings.findChildViewById(rootView, id);
      if (viewRecyclerRemind == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the last check, so a root of another class throws
      // ClassCastException only after every lookup has passed.
      return new FragmentBandSettingBinding((CoordinatorLayout) rootView, actionBar, btRemoveDevice,
          imvBand, layConnectShow, layContainer, layEarBattery, layHeadContent, toolBar,
          tvDeviceInfoTitle, tvEarBatteryL, tvEarBatteryR, tvHeadBattery, tvHeadBatteryBand,
          tvHeadConnectState, tvHeadTitle, tvHelp, viewActionBar, viewRecyclerGeneral,
          viewRecyclerInfo, viewRecyclerOther, viewRecyclerRemind);
    }
    // Example: if every view up to tv_help is found but view_action_bar is absent, id still holds
    // R.id.view_action_bar and the message ends in id/view_action_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
