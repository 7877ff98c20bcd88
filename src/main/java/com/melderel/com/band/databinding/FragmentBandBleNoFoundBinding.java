/*
 * Wraps the fragment_band_ble_no_found layout in typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds the two text views and the ButtonK by id and keeps them,
 * with the LinearLayout root, in public final fields. A missing id ends binding with a
 * NullPointerException carrying that id's resource name.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.button.ButtonK;

/**
 * Binding for fragment_band_ble_no_found: the two checks to make and the scan-again button.
 */
public final class FragmentBandBleNoFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final ButtonK btRefresh;

  private FragmentBandBleNoFoundBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFirst, @NonNull TextView tvSecond, @NonNull ButtonK btRefresh) {
    this.rootView = rootView;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.btRefresh = btRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandBleNoFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params stay unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandBleNoFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_band_ble_no_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandBleNoFoundBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view that was not found, and
    // later lookups are skipped.
    missingId: {
      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.bt_refresh;
      ButtonK btRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentBandBleNoFoundBinding((LinearLayout) rootView, tvFirst, tvSecond, btRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
