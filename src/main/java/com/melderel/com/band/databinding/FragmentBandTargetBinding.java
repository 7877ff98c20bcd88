/*
 * Binds the fragment_band_target layout, rooted at a FrameLayout, to an ActionBarView, a CheckBox,
 * a RelativeLayout and two TextViews. inflate turns the layout into a view tree and hands its root
 * to bind, which resolves the five children in order and throws, naming the first missing id. A
 * binding is built only once every child has been found, so all its fields are non-null.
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

public final class FragmentBandTargetBinding implements ViewBinding {
  /**
   * The view that bind received, returned by getRoot typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbTurnOnReminder;

  @NonNull
  public final RelativeLayout layTarget;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvUnitSteps;

  /**
   * Private, so bind is the only caller, and it passes views it has already null-checked.
   */
  private FragmentBandTargetBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbTurnOnReminder,
      @NonNull RelativeLayout layTarget, @NonNull TextView tvTarget, @NonNull TextView tvUnitSteps) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbTurnOnReminder = cbTurnOnReminder;
    this.layTarget = layTarget;
    this.tvTarget = tvTarget;
    this.tvUnitSteps = tvUnitSteps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root, and the manual
    // addView gives the same attachment. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_band_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTargetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookup order decides the report: if cb_turn_on_reminder and tv_target are both missing, the
    // block stops at cb_turn_on_reminder and only that id is named.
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

      id = R.id.lay_target;
      RelativeLayout layTarget = ViewBindings.findChildViewById(rootView, id);
      if (layTarget == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_unit_steps;
      TextView tvUnitSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitSteps == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the tree's root is not a FrameLayout, even
      // though every child was found.
      return new FragmentBandTargetBinding((FrameLayout) rootView, actionBar, cbTurnOnReminder,
          layTarget, tvTarget, tvUnitSteps);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
