/*
 * Binds the item_select_ble_device layout, a FrameLayout root holding a checkbox and two text
 * views, to typed final fields. Both inflate methods create the view and pass it to bind, and bind
 * looks up each child by id before calling the private constructor, so every instance comes from
 * bind. The root is exposed twice, once through getRoot and once as layItem, and both refer to the
 * same object.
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

public final class ItemSelectBleDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * Never looked up by id: bind assigns the cast root view here, so this view cannot be missing
   * and always equals getRoot().
   */
  @NonNull
  public final FrameLayout layItem;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvDeviceName;

  private ItemSelectBleDeviceBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull FrameLayout layItem, @NonNull TextView tvDeviceAddress,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.layItem = layItem;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout params.
    // Attaching happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBleDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      FrameLayout layItem = (FrameLayout) rootView;

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemSelectBleDeviceBinding((FrameLayout) rootView, cbSelect, layItem,
          tvDeviceAddress, tvDeviceName);
    }
    // id still holds the last id tried. For example, if tv_device_address is absent, the checkbox
    // lookup has already passed and the message names tv_device_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
