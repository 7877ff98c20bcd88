/*
 * Inflates or wraps the fragment_band_device_initialize layout and holds its RelativeLayout root
 * plus four required child views (action bar, next button, buy-page text and web view) as final
 * fields. Both inflate overloads end in bind. bind looks up each child by id in a fixed order and
 * either builds the holder or throws, naming the first id it could not find. Callers then use the
 * fields directly instead of repeating view lookups.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandDeviceInitializeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btNext;

  @NonNull
  public final TextView tvJumpBuyPage;

  @NonNull
  public final WebView viewWeb;

  /**
   * Private, so every instance comes from bind, whose null checks guarantee that each argument
   * really is non-null.
   */
  private FragmentBandDeviceInitializeBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btNext, @NonNull TextView tvJumpBuyPage,
      @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btNext = btNext;
    this.tvJumpBuyPage = tvJumpBuyPage;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandDeviceInitializeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandDeviceInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params, and attaching is
    // done by hand below. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_band_device_initialize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandDeviceInitializeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_next;
      ButtonK btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.tv_jump_buy_page;
      TextView tvJumpBuyPage = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpBuyPage == null) {
        break missingId;
      }

      id = R.id.view_web;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when all four children were found.
      return new FragmentBandDeviceInitializeBinding((RelativeLayout) rootView, actionBar, btNext,
          tvJumpBuyPage, viewWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if action_bar is found but bt_next is not, id still holds R.id.bt_next, so the
    // message carries the resource name of bt_next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
