/*
 * Wraps the three views of layout fragment_change_user_name in one object, with each view fetched
 * once. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * action_bar, edt_value and lay_input in that order, then either returns a binding or throws
 * naming the first id it did not find. The constructor is private, so every instance comes from
 * bind and every field points into the tree that getRoot returns.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.edittext.EditTextWithImg;
import com.melderel.wearbuds.R;

public final class FragmentChangeUserNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EditTextWithImg edtValue;

  @NonNull
  public final FrameLayout layInput;

  private FragmentChangeUserNameBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull EditTextWithImg edtValue,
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
  public static FragmentChangeUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root's layout_ attributes become params suited
    // to parent's type; any attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_change_user_name, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUserNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edt_value;
      EditTextWithImg edtValue = rootView.findViewById(id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.lay_input;
      FrameLayout layInput = rootView.findViewById(id);
      if (layInput == null) {
        break missingId;
      }

      // The cast needs the given root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new FragmentChangeUserNameBinding((FrameLayout) rootView, actionBar, edtValue,
          layInput);
    }
    // id still holds the last id tried, so only the first missing view is named: if edt_value and
    // lay_input are both absent, the message ends in id/edt_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
