/*
 * Binds timing_bp_test_fragment, a FrameLayout root with the app's ActionBarView and a reminder
 * checkbox, to typed fields. Both inflate variants end in bind. bind resolves the action bar first
 * and the checkbox second, and builds the binding only if both exist. A missing view raises a
 * NullPointerException naming its id.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class TimingBpTestFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  private TimingBpTestFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimingBpTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimingBpTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params; the
    // explicit addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.timing_bp_test_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimingBpTestFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.action_bar;
      // findChildViewById is generic, so the cast to ActionBarView happens at this assignment; a
      // view with this id but another type throws ClassCastException rather than the missing-view
      // exception.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_turn_on_reminder;
      CheckBox cbTurnOnReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbTurnOnReminder == null) {
        break missingId;
      }

      return new TimingBpTestFragmentBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder);
    }
    // With the action bar found and the checkbox absent, id holds R.id.cb_turn_on_reminder, and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
