/*
 * Wraps the fragment_calendar_with_step_target_dialog layout, whose FrameLayout root holds a
 * single required VerticalCalendarView. Either inflate method funnels into bind, which finds the
 * calendar by ID and either returns the holder or throws naming the missing ID.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.haibin.calendarview.VerticalCalendarView;

public final class FragmentCalendarWithStepTargetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalCalendarView viewCalendar;

  private FragmentCalendarWithStepTargetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalCalendarView viewCalendar) {
    this.rootView = rootView;
    this.viewCalendar = viewCalendar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no parent-derived layout params and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCalendarWithStepTargetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarWithStepTargetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_with_step_target_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarWithStepTargetDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      id = R.id.view_calendar;
      VerticalCalendarView viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a tree whose root is not a
      // FrameLayout.
      return new FragmentCalendarWithStepTargetDialogBinding((FrameLayout) rootView, viewCalendar);
    }
    // There is only one lookup, so id here always holds view_calendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
