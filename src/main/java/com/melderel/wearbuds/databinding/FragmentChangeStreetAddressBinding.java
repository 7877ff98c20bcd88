/*
 * Binds fragment_change_street_address under a FrameLayout root: an action bar, the text field
 * edtValue and its FrameLayout container layInput. inflate builds the layout and bind looks the
 * three views up in that order, throwing a NullPointerException that names the first missing id.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

public final class FragmentChangeStreetAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EditText edtValue;

  @NonNull
  public final FrameLayout layInput;

  private FragmentChangeStreetAddressBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull EditText edtValue,
      @NonNull FrameLayout layInput) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.edtValue = edtValue;
    this.layInput = layInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeStreetAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeStreetAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the root is added to parent afterwards,
    // so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_change_street_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeStreetAddressBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and leaves id set to the missing view's id for the
    // message below.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edt_value;
      EditText edtValue = rootView.findViewById(id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.lay_input;
      FrameLayout layInput = rootView.findViewById(id);
      if (layInput == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; the root and layInput are two
      // different FrameLayouts.
      return new FragmentChangeStreetAddressBinding((FrameLayout) rootView, actionBar, edtValue,
          layInput);
    }
    // The id is turned into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
