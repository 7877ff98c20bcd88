/*
 * Binds the views of the fragment_band_not_disturb layout to final fields. These are the action
 * bar, two check boxes, the from and to rows with their time labels, and the LinearLayout that
 * holds them. Both inflate overloads build the tree and pass it to bind. bind looks up every
 * required child by ID and throws if one is absent, and only then calls the private constructor.
 * Nothing beyond these references is held.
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

public final class FragmentBandNotDisturbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbRemindTime;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final FrameLayout layFrom;

  @NonNull
  public final LinearLayout layTime;

  @NonNull
  public final FrameLayout layTo;

  @NonNull
  public final TextView tvTimeFrom;

  @NonNull
  public final TextView tvTimeTo;

  /**
   * Private, so an instance only comes from bind after every lookup has succeeded; that is what
   * keeps each field non-null.
   */
  private FragmentBandNotDisturbBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbRemindTime,
      @NonNull CheckBox cbTurnOnReminder, @NonNull FrameLayout layFrom,
      @NonNull LinearLayout layTime, @NonNull FrameLayout layTo, @NonNull TextView tvTimeFrom,
      @NonNull TextView tvTimeTo) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbRemindTime = cbRemindTime;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layFrom = layFrom;
    this.layTime = layTime;
    this.layTo = layTo;
    this.tvTimeFrom = tvTimeFrom;
    this.tvTimeTo = tvTimeTo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it without
    // adding the root. Attaching happens below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_band_not_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandNotDisturbBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view; only the
    // first missing view in this order is reported.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_remind_time;
      CheckBox cbRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (cbRemindTime == null) {
        break missingId;
      }

      id = R.id.cb_turn_on_reminder;
      CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnReminder == null) {
        break missingId;
      }

      id = R.id.lay_from;
      FrameLayout layFrom = ViewBindings.findChildViewById(rootView, id);
      if (layFrom == null) {
        break missingId;
      }

      id = R.id.lay_time;
      LinearLayout layTime = ViewBindings.findChildViewById(rootView, id);
      if (layTime == null) {
        break missingId;
      }

      id = R.id.lay_to;
      FrameLayout layTo = ViewBindings.findChildViewById(rootView, id);
      if (layTo == null) {
        break missingId;
      }

      id = R.id.tv_time_from;
      TextView tvTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFrom == null) {
        break missingId;
      }

      id = R.id.tv_time_to;
      TextView tvTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTo == null) {
        break missingId;
      }

      return new FragmentBandNotDisturbBinding((FrameLayout) rootView, actionBar, cbRemindTime,
          cbTurnOnReminder, layFrom, layTime, layTo, tvTimeFrom, tvTimeTo);
    }
    // For example, if cb_turn_on_reminder is absent, id still holds R.id.cb_turn_on_reminder here,
    // and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
