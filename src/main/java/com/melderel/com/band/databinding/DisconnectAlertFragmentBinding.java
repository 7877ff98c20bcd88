/*
 * Maps disconnect_alert_fragment to typed fields: inflate builds the view tree, bind finds the
 * four children by id and stores them, and getRoot hands back the root for the fragment to show.
 * bind checks the ids in field order and throws on the first one absent, so renaming or dropping
 * an id in the layout fails at bind time.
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

/**
 * Binding for disconnect_alert_fragment: the anti-lost alert switch and the reminder interval row.
 */
public final class DisconnectAlertFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one or the cast
   * throws.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final LinearLayout layWarningValue;

  @NonNull
  public final TextView tvTimeout;

  private DisconnectAlertFragmentBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder, @NonNull LinearLayout layWarningValue, @NonNull TextView tvTimeout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layWarningValue = layWarningValue;
    this.tvTimeout = tvTimeout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisconnectAlertFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisconnectAlertFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the new root itself, which bind needs; attaching
    // is done by hand, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.disconnect_alert_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisconnectAlertFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, reaching
    // the one throw below.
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

      id = R.id.lay_warning_value;
      LinearLayout layWarningValue = ViewBindings.findChildViewById(rootView, id);
      if (layWarningValue == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      return new DisconnectAlertFragmentBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder, layWarningValue, tvTimeout);
    }
    // The numeric id becomes its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
