/*
 * Binds view_band_connect_tip by inflating its views directly into a caller-supplied parent, which
 * then serves as the binding's root. bind searches under that root for a ButtonK, an ImageView, a
 * RelativeLayout and a DrawableTextView, in that order. It throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.DrawableTextView;
import com.melderel.com.common.widget.button.ButtonK;

import java.util.Objects;

public final class ViewBandConnectTipBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was handed to bind, usually the parent given
   * to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ButtonK btReConnect;

  @NonNull
  public final ImageView imvHelp;

  @NonNull
  public final RelativeLayout layMain;

  @NonNull
  public final DrawableTextView tvTip;

  private ViewBandConnectTipBinding(@NonNull View rootView, @NonNull ButtonK btReConnect,
      @NonNull ImageView imvHelp, @NonNull RelativeLayout layMain,
      @NonNull DrawableTextView tvTip) {
    this.rootView = rootView;
    this.btReConnect = btReConnect;
    this.imvHelp = imvHelp;
    this.layMain = layMain;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBandConnectTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, with a NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent. bind then receives parent rather
    // than the inflater's return value, so lookups and getRoot both work through the parent.
    inflater.inflate(R.layout.view_band_connect_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBandConnectTipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.bt_re_connect;
      ButtonK btReConnect = ViewBindings.findChildViewById(rootView, id);
      if (btReConnect == null) {
        break missingId;
      }

      id = R.id.imv_help;
      ImageView imvHelp = ViewBindings.findChildViewById(rootView, id);
      if (imvHelp == null) {
        break missingId;
      }

      id = R.id.lay_main;
      RelativeLayout layMain = ViewBindings.findChildViewById(rootView, id);
      if (layMain == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      DrawableTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView is passed without a cast, so bind accepts a root of any view type.
      return new ViewBandConnectTipBinding(rootView, btReConnect, imvHelp, layMain, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
