/*
 * Binds the in-call reminder layout, a FrameLayout root, to twelve typed children: an action bar,
 * two ButtonK buttons, a checkbox, a RelativeLayout, two FrameLayouts and five text views. Every
 * inflate path ends in bind, which looks the twelve IDs up in declaration order and stops at the
 * first one not found, throwing with that resource's name. When all are found the binding is built
 * once and its public fields stay final and non-null, so callers can use them without null checks.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandInCallRemindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Typed as ButtonK, so the view under bt_permission_authorize must be that class or a subclass;
   * another class fails with ClassCastException in bind rather than being reported missing.
   */
  @NonNull
  public final ButtonK btPermissionAuthorize;

  @NonNull
  public final ButtonK btToJump;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final RelativeLayout layDaemon;

  @NonNull
  public final FrameLayout layJump;

  @NonNull
  public final FrameLayout layState;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvDaemonTitle;

  @NonNull
  public final TextView tvPermissionAuthorize;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvToJump;

  /**
   * Private, so bind is the only caller and every argument has passed a null check before it
   * arrives.
   */
  private FragmentBandInCallRemindBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btPermissionAuthorize,
      @NonNull ButtonK btToJump, @NonNull CheckBox cbTurnOnReminder,
      @NonNull RelativeLayout layDaemon, @NonNull FrameLayout layJump, @NonNull FrameLayout layState,
      @NonNull TextView tvContent2, @NonNull TextView tvDaemonTitle,
      @NonNull TextView tvPermissionAuthorize, @NonNull TextView tvTitle1,
      @NonNull TextView tvToJump) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btPermissionAuthorize = btPermissionAuthorize;
    this.btToJump = btToJump;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layDaemon = layDaemon;
    this.layJump = layJump;
    this.layState = layState;
    this.tvContent2 = tvContent2;
    this.tvDaemonTitle = tvDaemonTitle;
    this.tvPermissionAuthorize = tvPermissionAuthorize;
    this.tvTitle1 = tvTitle1;
    this.tvToJump = tvToJump;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandInCallRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandInCallRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attachToRoot is
    // false so the call returns the new root instead of parent.
    View root = inflater.inflate(R.layout.fragment_band_in_call_remind, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandInCallRemindBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A labeled block with one exit for every failure: each step records its ID in id first, so a
    // break leaves the missing view's ID behind.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_permission_authorize;
      ButtonK btPermissionAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (btPermissionAuthorize == null) {
        break missingId;
      }

      id = R.id.bt_to_jump;
      ButtonK btToJump = ViewBindings.findChildViewById(rootView, id);
      if (btToJump == null) {
        break missingId;
      }

      id = R.id.cb_turn_on_reminder;
      CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnReminder == null) {
        break missingId;
      }

      id = R.id.lay_daemon;
      RelativeLayout layDaemon = ViewBindings.findChildViewById(rootView, id);
      if (layDaemon == null) {
        break missingId;
      }

      id = R.id.lay_jump;
      FrameLayout layJump = ViewBindings.findChildViewById(rootView, id);
      if (layJump == null) {
        break missingId;
      }

      id = R.id.lay_state;
      FrameLayout layState = ViewBindings.findChildViewById(rootView, id);
      if (layState == null) {
        break missingId;
      }

      // The resource entry is tv_content_2 while the field is tvContent2; the exception message
      // uses the resource name, not the field name.
      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_daemon_title;
      TextView tvDaemonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDaemonTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_authorize;
      TextView tvPermissionAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionAuthorize == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_to_jump;
      TextView tvToJump = ViewBindings.findChildViewById(rootView, id);
      if (tvToJump == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the FrameLayout cast here then
      // checks the root's own type.
      return new FragmentBandInCallRemindBinding((FrameLayout) rootView, actionBar,
          btPermissionAuthorize, btToJump, cbTurnOnReminder, layDaemon, layJump, layState,
          tvContent2, tvDaemonTitle, tvPermissionAuthorize, tvTitle1, tvToJump);
    }
    // If both lay_jump and tv_to_jump were absent, the message would name lay_jump, since it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
