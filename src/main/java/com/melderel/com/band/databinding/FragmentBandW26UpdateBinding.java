/*
 * Binds the views of the fragment_band_w26_update layout to typed fields. The flow matches
 * FragmentBandUpdateBinding: inflate inflates the layout, optionally attaches it, and hands the
 * root to bind. bind then looks up fifteen child views in a fixed order and either builds the
 * holder or throws with the name of the first missing one. Unlike that class, it has no
 * res-version text views. A layout lacking them still binds here, and the update screen built on
 * this class cannot show them.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.CircleProgressView;
import com.melderel.com.common.widget.OverNestedScrollView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

/**
 * Every field is final and set once through the private constructor, so a returned instance always
 * holds all fifteen child views.
 */
public final class FragmentBandW26UpdateBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btnSubmit;

  @NonNull
  public final ImageView imvBand;

  @NonNull
  public final RelativeLayout layIntroduction;

  @NonNull
  public final LinearLayout layNewVersion;

  @NonNull
  public final FrameLayout layProgress;

  @NonNull
  public final LinearLayout layVersion;

  @NonNull
  public final CircleProgressView pbDownload;

  @NonNull
  public final TextView tvContent;

  /**
   * Only the ota version pair is bound here; code written against FragmentBandUpdateBinding that
   * touches tvCurrentResVersion or tvNewResVersion will not compile against this class.
   */
  @NonNull
  public final TextView tvCurrentOtaVersion;

  @NonNull
  public final TextView tvNewOtaVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final OverNestedScrollView viewScroll;

  private FragmentBandW26UpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnSubmit, @NonNull ImageView imvBand,
      @NonNull RelativeLayout layIntroduction, @NonNull LinearLayout layNewVersion,
      @NonNull FrameLayout layProgress, @NonNull LinearLayout layVersion,
      @NonNull CircleProgressView pbDownload, @NonNull TextView tvContent,
      @NonNull TextView tvCurrentOtaVersion, @NonNull TextView tvNewOtaVersion,
      @NonNull TextView tvProgress, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvUpdateTitle, @NonNull OverNestedScrollView viewScroll) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.imvBand = imvBand;
    this.layIntroduction = layIntroduction;
    this.layNewVersion = layNewVersion;
    this.layProgress = layProgress;
    this.layVersion = layVersion;
    this.pbDownload = pbDownload;
    this.tvContent = tvContent;
    this.tvCurrentOtaVersion = tvCurrentOtaVersion;
    this.tvNewOtaVersion = tvNewOtaVersion;
    this.tvProgress = tvProgress;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
    this.viewScroll = viewScroll;
  }

  /**
   * Returns the same RelativeLayout that bind cast, so it is the view to hand back from a
   * fragment's onCreateView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes are dropped.
   */
  @NonNull
  public static FragmentBandW26UpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandW26UpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself; the parent
    // still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_band_w26_update, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout inflated from fragment_band_w26_update; a different root
   * type fails at the cast before construction.
   */
  @NonNull
  public static FragmentBandW26UpdateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment rather than breaking out.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ButtonK btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imv_band;
      ImageView imvBand = ViewBindings.findChildViewById(rootView, id);
      if (imvBand == null) {
        break missingId;
      }

      id = R.id.lay_introduction;
      RelativeLayout layIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (layIntroduction == null) {
        break missingId;
      }

      id = R.id.lay_new_version;
      LinearLayout layNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (layNewVersion == null) {
        break missingId;
      }

      id = R.id.lay_progress;
      FrameLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      id = R.id.lay_version;
      LinearLayout layVersion = ViewBindings.findChildViewById(rootView, id);
      if (layVersion == null) {
        break missingId;
      }

      id = R.id.pb_download;
      CircleProgressView pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_current_ota_version;
      TextView tvCurrentOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOtaVersion == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported: if both ota text views are absent,
      // tv_current_ota_version is the one named.
      id = R.id.tv_new_ota_version;
      TextView tvNewOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOtaVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      OverNestedScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // Reached only when none of the fifteen lookups broke out of the block.
      return new FragmentBandW26UpdateBinding((RelativeLayout) rootView, actionBar, btnSubmit,
          imvBand, layIntroduction, layNewVersion, layProgress, layVersion, pbDownload, tvContent,
          tvCurrentOtaVersion, tvNewOtaVersion, tvProgress, tvUpdateContent, tvUpdateTitle,
          viewScroll);
    }
    // id still holds the value from the lookup that failed; getResourceName turns it into the
    // package:type/entry form, such as <package>:id/tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
