/*
 * Binds fragment_band_alarm_clock to its two children, the app bar and the recycler, found in that
 * order by bind; inflate only builds the tree and hands it to bind, and any missing id ends in a
 * NullPointerException naming it.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

/**
 * Binding for fragment_band_alarm_clock: the app bar with its add action and the list of alarms.
 */
public final class FragmentBandAlarmClockBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the passed view to LinearLayout, so the layout
   * root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final RecyclerView viewRecycler;

  private FragmentBandAlarmClockBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed on, so bind always gets the
    // inflated root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_band_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandAlarmClockBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing leaves this block with id holding that view's id, so the throw
    // names the first absent child.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      return new FragmentBandAlarmClockBinding((LinearLayout) rootView, actionBar, viewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
