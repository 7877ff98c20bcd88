/*
 * Binds the fragment_connect_google_fit layout: a FrameLayout root holding an ActionBarView, a
 * connect ButtonK, a LinearLayout and two TextViews. bind finds the five views in order and either
 * builds the binding or throws naming the first missing id; each inflate overload ends in bind, so
 * no caller sees a half-bound instance.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class FragmentConnectGoogleFitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btConnect;

  @NonNull
  public final LinearLayout layType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, with five non-null views.
   */
  private FragmentConnectGoogleFitBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btConnect, @NonNull LinearLayout layType,
      @NonNull TextView tvContent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btConnect = btConnect;
    this.layType = layType;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the attach request is honoured by the addView below, before bind runs.
    View root = inflater.inflate(R.layout.fragment_connect_google_fit, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Because this runs before bind, a layout with a missing view
      // is already in parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectGoogleFitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Views are found in the order action_bar, bt_connect, lay_type, tv_content, tv_tip. If
      // bt_connect is missing, id stays R.id.bt_connect and the last three are never searched.
      id = R.id.bt_connect;
      ButtonK btConnect = ViewBindings.findChildViewById(rootView, id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.lay_type;
      LinearLayout layType = ViewBindings.findChildViewById(rootView, id);
      if (layType == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentConnectGoogleFitBinding((FrameLayout) rootView, actionBar, btConnect,
          layType, tvContent, tvTip);
    }
    // A missing view is reported as a NullPointerException carrying the resource name, rather than
    // left as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
