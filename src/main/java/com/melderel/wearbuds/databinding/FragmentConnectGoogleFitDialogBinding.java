/*
 * Wraps the fragment_connect_google_fit_dialog layout, whose RelativeLayout root holds connect and
 * skip ButtonKs, a logo ImageView, a LinearLayout and three TextViews, with no action bar. inflate
 * builds the tree and bind resolves the seven views in a fixed order, returning a complete binding
 * or throwing a NullPointerException that names the first id not found.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class FragmentConnectGoogleFitDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonK btConnect;

  @NonNull
  public final ButtonK btSkip;

  @NonNull
  public final ImageView imvGoogleFitLogo;

  @NonNull
  public final LinearLayout layType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind constructs this, after every view it receives has passed its null check.
   */
  private FragmentConnectGoogleFitDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonK btConnect, @NonNull ButtonK btSkip, @NonNull ImageView imvGoogleFitLogo,
      @NonNull LinearLayout layType, @NonNull TextView tvContent, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.btSkip = btSkip;
    this.imvGoogleFitLogo = imvGoogleFitLogo;
    this.layType = layType;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectGoogleFitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; no parent is available to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectGoogleFitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while leaving the
    // add to the code below.
    View root = inflater.inflate(R.layout.fragment_connect_google_fit_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The add happens before bind, so the view stays in parent even if
      // bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectGoogleFitDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups begin with bt_connect; a layout missing both bt_skip and tv_title reports only
      // bt_skip, since the break fires at the first null.
      id = R.id.bt_connect;
      ButtonK btConnect = ViewBindings.findChildViewById(rootView, id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.bt_skip;
      ButtonK btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.imv_google_fit_logo;
      ImageView imvGoogleFitLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvGoogleFitLogo == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException for a
      // root that is not a RelativeLayout.
      return new FragmentConnectGoogleFitDialogBinding((RelativeLayout) rootView, btConnect, btSkip,
          imvGoogleFitLogo, layType, tvContent, tvTip, tvTitle);
    }
    // getResourceName maps the numeric id held in id back to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
