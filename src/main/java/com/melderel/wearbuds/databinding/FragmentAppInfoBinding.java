/*
 * Binds the fragment_app_info layout: a FrameLayout root containing an ActionBarView, a ButtonK,
 * an icon ImageView, a LinearLayout and two TextViews. inflate builds the tree and delegates to
 * bind, which fetches the six views by id in a fixed order. If all are found they are stored in
 * public final fields; otherwise a NullPointerException names the first id that was not found.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.wearbuds.R;

public final class FragmentAppInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btStartDownload;

  @NonNull
  public final ImageView imvIco;

  @NonNull
  public final LinearLayout layNewVersion;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvNewVersion;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private FragmentAppInfoBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull ButtonK btStartDownload, @NonNull ImageView imvIco,
      @NonNull LinearLayout layNewVersion, @NonNull TextView tvAboutVersion,
      @NonNull TextView tvNewVersion) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btStartDownload = btStartDownload;
    this.imvIco = imvIco;
    this.layNewVersion = layNewVersion;
    this.tvAboutVersion = tvAboutVersion;
    this.tvNewVersion = tvNewVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Each step overwrites id before searching, so id always names the lookup that just failed.
      // For example, a layout lacking bt_start_download reports that id and never searches imv_ico
      // or the later views.
      id = R.id.bt_start_download;
      ButtonK btStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (btStartDownload == null) {
        break missingId;
      }

      id = R.id.imv_ico;
      ImageView imvIco = ViewBindings.findChildViewById(rootView, id);
      if (imvIco == null) {
        break missingId;
      }

      id = R.id.lay_new_version;
      LinearLayout layNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (layNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_about_version;
      TextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the cast to FrameLayout throws
      // ClassCastException for a root of any other type.
      return new FragmentAppInfoBinding((FrameLayout) rootView, actionBar, btStartDownload, imvIco,
          layNewVersion, tvAboutVersion, tvNewVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
