/*
 * Holds the views of one item_alarm_clock row: a RelativeLayout root with a CheckBox and three
 * TextViews. The layout can be inflated on its own or against a parent, or an existing row view
 * can be passed to bind. All three paths check every child by ID and throw if one is absent.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemAlarmClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRepeat;

  private ItemAlarmClockBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSwitch,
      @NonNull TextView tvClock, @NonNull TextView tvMessage, @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
    this.tvClock = tvClock;
    this.tvMessage = tvMessage;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the row has no parent-based layout
   * params until it is added somewhere.
   */
  @NonNull
  public static ItemAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmClockBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // Each check covers only absence; the declared types are enforced by the cast on assignment,
    // so if cb_switch is found but is not a CheckBox, bind fails with ClassCastException rather
    // than the missing-view message.
    missingId: {
      id = R.id.cb_switch;
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // Returned only when all four lookups succeed, and the cast requires the row's root to be a
      // RelativeLayout.
      return new ItemAlarmClockBinding((RelativeLayout) rootView, cbSwitch, tvClock, tvMessage,
          tvRepeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
