/*
 * Binds the blood alert fragment layout to typed references for its action bar, reminder checkbox,
 * two containers and warning text. Both inflate overloads build the view tree from
 * fragment_band_blood_alert and pass its root to bind. bind looks up the five ids in field order
 * and wraps them with the root in a binding whose fields never change. If any id is absent, bind
 * throws instead, naming the first one it could not find.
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

public final class FragmentBandBloodAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final FrameLayout layWarningValue;

  @NonNull
  public final TextView tvWarningValue;

  private FragmentBandBloodAlertBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
      @NonNull LinearLayout layContent, @NonNull FrameLayout layWarningValue,
      @NonNull TextView tvWarningValue) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layContent = layContent;
    this.layWarningValue = layWarningValue;
    this.tvWarningValue = tvWarningValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandBloodAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandBloodAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params for the
    // root from that parent without adding it. Adding is done only on the next lines, so a call
    // with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_band_blood_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandBloodAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id on
    // the missing view. For example, if action_bar is found but cb_turn_on_reminder is not, the
    // message names cb_turn_on_reminder and the later three ids are never checked.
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

      id = R.id.lay_warning_value;
      FrameLayout layWarningValue = ViewBindings.findChildViewById(rootView, id);
      if (layWarningValue == null) {
        break missingId;
      }

      id = R.id.tv_warning_value;
      TextView tvWarningValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningValue == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type fails
      // here with ClassCastException rather than the missing-view error.
      return new FragmentBandBloodAlertBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder,
          layContent, layWarningValue, tvWarningValue);
    }
    // getResourceName turns the numeric id left by the failed step into its readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
