/*
 * Gives typed access to the fragment_band_time_and_date layout: a root FrameLayout holding eight
 * required views, namely an ActionBarView, a CheckBox, three FrameLayouts and three TextViews. The
 * inflate overloads create the tree from that layout and hand its root to bind. bind resolves
 * every child by ID, then passes the root and all eight children to the private constructor, which
 * stores them in final fields. A missing child stops bind with a NullPointerException naming it,
 * so a returned holder always has every field set.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandTimeAndDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CheckBox cbSyncPhoneTime;

  @NonNull
  public final FrameLayout layDate;

  @NonNull
  public final FrameLayout layTimeFormat;

  @NonNull
  public final FrameLayout layTimeUnit;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTimeFormat;

  @NonNull
  public final TextView tvTimeUnit;

  private FragmentBandTimeAndDateBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CheckBox cbSyncPhoneTime,
      @NonNull FrameLayout layDate, @NonNull FrameLayout layTimeFormat,
      @NonNull FrameLayout layTimeUnit, @NonNull TextView tvDate, @NonNull TextView tvTimeFormat,
      @NonNull TextView tvTimeUnit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cbSyncPhoneTime = cbSyncPhoneTime;
    this.layDate = layDate;
    this.layTimeFormat = layTimeFormat;
    this.layTimeUnit = layTimeUnit;
    this.tvDate = tvDate;
    this.tvTimeFormat = tvTimeFormat;
    this.tvTimeUnit = tvTimeUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTimeAndDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTimeAndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout parameters without attaching it.
    // Attaching is done only by addView when attachToParent is true, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_band_time_and_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTimeAndDateBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      // Lookups run in the order action_bar, cb_sync_phone_time, the three lay_ IDs, then the
      // three tv_ IDs. When several views are missing, the error names only the first in this
      // order, and fixing it may expose the next.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cb_sync_phone_time;
      CheckBox cbSyncPhoneTime = ViewBindings.findChildViewById(rootView, id);
      if (cbSyncPhoneTime == null) {
        break missingId;
      }

      id = R.id.lay_date;
      FrameLayout layDate = ViewBindings.findChildViewById(rootView, id);
      if (layDate == null) {
        break missingId;
      }

      id = R.id.lay_time_format;
      FrameLayout layTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (layTimeFormat == null) {
        break missingId;
      }

      id = R.id.lay_time_unit;
      FrameLayout layTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (layTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time_format;
      TextView tvTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFormat == null) {
        break missingId;
      }

      id = R.id.tv_time_unit;
      TextView tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      // Five arguments share the types FrameLayout and TextView, so swapping two of them would
      // still compile but bind the wrong view to a field. The order here must match the
      // constructor parameters.
      return new FragmentBandTimeAndDateBinding((FrameLayout) rootView, actionBar, cbSyncPhoneTime,
          layDate, layTimeFormat, layTimeUnit, tvDate, tvTimeFormat, tvTimeUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
