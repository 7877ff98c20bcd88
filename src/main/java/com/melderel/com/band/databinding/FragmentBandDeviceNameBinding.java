/*
 * Inflates or wraps the fragment_band_device_name layout and holds its FrameLayout root, the
 * action bar, the name input and a FrameLayout container as final fields. The inflate overloads
 * delegate to bind. bind resolves the three children by id in order and either returns the holder
 * or throws on the first one that is missing.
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
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.edittext.EditTextWithImg;

public final class FragmentBandDeviceNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EditTextWithImg edtName;

  @NonNull
  public final FrameLayout layDeviceName;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private FragmentBandDeviceNameBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull EditTextWithImg edtName,
      @NonNull FrameLayout layDeviceName) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.edtName = edtName;
    this.layDeviceName = layDeviceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: layout params from the root tag are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params,
    // while the attach decision stays with the flag below.
    View root = inflater.inflate(R.layout.fragment_band_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandDeviceNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditTextWithImg edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.lay_device_name;
      FrameLayout layDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (layDeviceName == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root type. The
      // children are already checked at this point, so the cast is the last thing that can fail.
      return new FragmentBandDeviceNameBinding((FrameLayout) rootView, actionBar, edtName,
          layDeviceName);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
