/*
 * Binds the fragment_band_main layout to typed fields: an action bar, a fragment container, two
 * ConnectStateTipView tips and the root LinearLayout itself. inflate builds the tree and passes
 * its root to bind, which looks up four children in a fixed order and throws, naming the first
 * absent id. The root is exposed twice, through getRoot and as layMain.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.band.widget.ConnectStateTipView;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FragmentContainerView layGeneral;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout layMain;

  @NonNull
  public final ConnectStateTipView viewBluetoothTip;

  @NonNull
  public final ConnectStateTipView viewTrainTip;

  private FragmentBandMainBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull FragmentContainerView layGeneral,
      @NonNull LinearLayout layMain, @NonNull ConnectStateTipView viewBluetoothTip,
      @NonNull ConnectStateTipView viewTrainTip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.layGeneral = layGeneral;
    this.layMain = layMain;
    this.viewBluetoothTip = viewBluetoothTip;
    this.viewTrainTip = viewTrainTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means root is always the
    // layout's own root, not parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_band_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Assigning to a typed local means a view of another class under this id fails with
      // ClassCastException, not with the missing-view exception.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.lay_general;
      FragmentContainerView layGeneral = ViewBindings.findChildViewById(rootView, id);
      if (layGeneral == null) {
        break missingId;
      }

      // There is no lookup and no id update here, so layMain can never be the id reported. The
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout layMain = (LinearLayout) rootView;

      id = R.id.view_bluetooth_tip;
      ConnectStateTipView viewBluetoothTip = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothTip == null) {
        break missingId;
      }

      id = R.id.view_train_tip;
      ConnectStateTipView viewTrainTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTrainTip == null) {
        break missingId;
      }

      return new FragmentBandMainBinding((LinearLayout) rootView, actionBar, layGeneral, layMain,
          viewBluetoothTip, viewTrainTip);
    }
    // Reached only through break, so id holds the first missing id in lookup order. If both tips
    // are absent, view_bluetooth_tip is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
