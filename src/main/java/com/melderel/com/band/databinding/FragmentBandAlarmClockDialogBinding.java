/*
 * Binds fragment_band_alarm_clock_dialog to twelve typed children: the hour and minute wheels, the
 * message field, seven weekday boxes cbSun to cbSat and the cancel and enter texts. bind looks
 * them up in that order and stops at the first absent one, throwing with its resource name;
 * otherwise it builds the binding in one constructor call, so no field is ever null. inflate only
 * creates the tree and delegates to bind.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.pickerview.view.WheelView;

/**
 * Binding for fragment_band_alarm_clock_dialog: hour and minute wheels, the label, one box per weekday and the two actions.
 */
public final class FragmentBandAlarmClockDialogBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it, and bind requires the root view to be a LinearLayout because
   * of its cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView pickerHour;

  @NonNull
  public final WheelView pickerMin;

  @NonNull
  public final EditText edtMessage;

  /**
   * The weekday boxes are declared Sunday first through Saturday, the same order bind checks them
   * and the constructor takes them, so adding or moving one means changing all three places
   * together.
   */
  @NonNull
  public final CheckBox cbSun;

  @NonNull
  public final CheckBox cbMon;

  @NonNull
  public final CheckBox cbTue;

  @NonNull
  public final CheckBox cbWed;

  @NonNull
  public final CheckBox cbThu;

  @NonNull
  public final CheckBox cbFri;

  @NonNull
  public final CheckBox cbSat;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogEnter;

  /**
   * Only bind calls this, after every lookup succeeded, so all twelve arguments are non-null.
   */
  private FragmentBandAlarmClockDialogBinding(@NonNull LinearLayout rootView, @NonNull WheelView pickerHour, @NonNull WheelView pickerMin, @NonNull EditText edtMessage, @NonNull CheckBox cbSun, @NonNull CheckBox cbMon, @NonNull CheckBox cbTue, @NonNull CheckBox cbWed, @NonNull CheckBox cbThu, @NonNull CheckBox cbFri, @NonNull CheckBox cbSat, @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogEnter) {
    this.rootView = rootView;
    this.pickerHour = pickerHour;
    this.pickerMin = pickerMin;
    this.edtMessage = edtMessage;
    this.cbSun = cbSun;
    this.cbMon = cbMon;
    this.cbTue = cbTue;
    this.cbWed = cbWed;
    this.cbThu = cbThu;
    this.cbFri = cbFri;
    this.cbSat = cbSat;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogEnter = tvDialogEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandAlarmClockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the dialog root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandAlarmClockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so bind receives this root and not the
    // parent; the manual addView below throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_band_alarm_clock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandAlarmClockDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out with id naming that view, so later ids are
    // not searched once one is missing.
    missingId: {
      id = R.id.picker_hour;
      WheelView pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_min;
      WheelView pickerMin = ViewBindings.findChildViewById(rootView, id);
      if (pickerMin == null) {
        break missingId;
      }

      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      // From here the seven weekday boxes are required one by one; a layout missing any day fails
      // the whole bind.
      id = R.id.cb_sun;
      CheckBox cbSun = ViewBindings.findChildViewById(rootView, id);
      if (cbSun == null) {
        break missingId;
      }

      id = R.id.cb_mon;
      CheckBox cbMon = ViewBindings.findChildViewById(rootView, id);
      if (cbMon == null) {
        break missingId;
      }

      id = R.id.cb_tue;
      CheckBox cbTue = ViewBindings.findChildViewById(rootView, id);
      if (cbTue == null) {
        break missingId;
      }

      id = R.id.cb_wed;
      CheckBox cbWed = ViewBindings.findChildViewById(rootView, id);
      if (cbWed == null) {
        break missingId;
      }

      id = R.id.cb_thu;
      CheckBox cbThu = ViewBindings.findChildViewById(rootView, id);
      if (cbThu == null) {
        break missingId;
      }

      id = R.id.cb_fri;
      CheckBox cbFri = ViewBindings.findChildViewById(rootView, id);
      if (cbFri == null) {
        break missingId;
      }

      id = R.id.cb_sat;
      CheckBox cbSat = ViewBindings.findChildViewById(rootView, id);
      if (cbSat == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_enter;
      TextView tvDialogEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEnter == null) {
        break missingId;
      }

      return new FragmentBandAlarmClockDialogBinding((LinearLayout) rootView, pickerHour, pickerMin, edtMessage, cbSun, cbMon, cbTue, cbWed, cbThu, cbFri, cbSat, tvDialogCancel, tvDialogEnter);
    }
    // Turns the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
