/*
 * Holds the history tab layout, a RelativeLayout root with a fragment container, a RadioGroup and
 * day, month and week radio buttons. Callers use either inflate overload or pass an existing view
 * to bind. bind resolves the five children by ID in a fixed order and builds the binding only when
 * all are present, or else throws naming the first missing view.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentBandHistoryTabBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the supplied view to that class only after
   * every child lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView layContainer;

  @NonNull
  public final RadioGroup layDate;

  @NonNull
  public final RadioButton radioDay;

  @NonNull
  public final RadioButton radioMonth;

  @NonNull
  public final RadioButton radioWeek;

  private FragmentBandHistoryTabBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView layContainer, @NonNull RadioGroup layDate,
      @NonNull RadioButton radioDay, @NonNull RadioButton radioMonth,
      @NonNull RadioButton radioWeek) {
    this.rootView = rootView;
    this.layContainer = layContainer;
    this.layDate = layDate;
    this.radioDay = radioDay;
    this.radioMonth = radioMonth;
    this.radioWeek = radioWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root rather than parent, which is the
    // view bind needs to search.
    View root = inflater.inflate(R.layout.fragment_band_history_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandHistoryTabBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before its lookup; breaking out therefore leaves id at the first absent
    // view, and later steps do not run.
    missingId: {
      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.lay_date;
      RadioGroup layDate = ViewBindings.findChildViewById(rootView, id);
      if (layDate == null) {
        break missingId;
      }

      id = R.id.radio_day;
      RadioButton radioDay = ViewBindings.findChildViewById(rootView, id);
      if (radioDay == null) {
        break missingId;
      }

      id = R.id.radio_month;
      RadioButton radioMonth = ViewBindings.findChildViewById(rootView, id);
      if (radioMonth == null) {
        break missingId;
      }

      id = R.id.radio_week;
      RadioButton radioWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioWeek == null) {
        break missingId;
      }

      return new FragmentBandHistoryTabBinding((RelativeLayout) rootView, layContainer, layDate,
          radioDay, radioMonth, radioWeek);
    }
    // For example, if radio_month alone were absent, id would be R.id.radio_month here and the
    // message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
