/*
 * Binds the views of the fragment_band_update layout to typed fields so callers reach them without
 * their own id lookups. A caller either uses inflate, which inflates the layout and passes the
 * root to bind, or calls bind on a view inflated elsewhere. bind looks up each required view below
 * the root in a fixed order. If all are found, it passes them to the private constructor;
 * otherwise it throws, naming the first view it could not find. The resulting object only holds
 * these references and keeps no other state.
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
 * Instances are fixed holders: every field is final and set once by the private constructor, which
 * only bind calls, so having an instance means all seventeen child views were found.
 */
public final class FragmentBandUpdateBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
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
   * The current and new version text views come in two pairs, ota and res;
   * FragmentBandW26UpdateBinding keeps only the ota pair.
   */
  @NonNull
  public final TextView tvCurrentOtaVersion;

  @NonNull
  public final TextView tvCurrentResVersion;

  @NonNull
  public final TextView tvNewOtaVersion;

  @NonNull
  public final TextView tvNewResVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final OverNestedScrollView viewScroll;

  /**
   * Private so that bind is the only way to build one; it stores the references without checking
   * them and relies on bind to pass only non-null views.
   */
  private FragmentBandUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnSubmit, @NonNull ImageView imvBand,
      @NonNull RelativeLayout layIntroduction, @NonNull LinearLayout layNewVersion,
      @NonNull FrameLayout layProgress, @NonNull LinearLayout layVersion,
      @NonNull CircleProgressView pbDownload, @NonNull TextView tvContent,
      @NonNull TextView tvCurrentOtaVersion, @NonNull TextView tvCurrentResVersion,
      @NonNull TextView tvNewOtaVersion, @NonNull TextView tvNewResVersion,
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
    this.tvCurrentResVersion = tvCurrentResVersion;
    this.tvNewOtaVersion = tvNewOtaVersion;
    this.tvNewResVersion = tvNewResVersion;
    this.tvProgress = tvProgress;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
    this.viewScroll = viewScroll;
  }

  /**
   * Fulfils ViewBinding with a narrower RelativeLayout return type; the object is the same view
   * that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML have no parent to build
   * layout params from and are dropped; use the three-argument overload when the target container
   * is known.
   */
  @NonNull
  public static FragmentBandUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching is refused here and done by hand below, so root is the inflated layout itself and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_band_update, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated from fragment_band_update; the root must be a RelativeLayout because
   * the final step casts it, and every lookup must succeed or the method throws instead of
   * returning.
   */
  @NonNull
  public static FragmentBandUpdateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches below rootView and returns null when no descendant has the id;
      // its result is cast at this assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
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

      id = R.id.tv_current_res_version;
      TextView tvCurrentResVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentResVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_ota_version;
      TextView tvNewOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOtaVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_res_version;
      TextView tvNewResVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewResVersion == null) {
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
      // Last lookup; reaching the return below means all seventeen views were found.
      OverNestedScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is another kind of view, even when every
      // child was found.
      return new FragmentBandUpdateBinding((RelativeLayout) rootView, actionBar, btnSubmit, imvBand,
          layIntroduction, layNewVersion, layProgress, layVersion, pbDownload, tvContent,
          tvCurrentOtaVersion, tvCurrentResVersion, tvNewOtaVersion, tvNewResVersion, tvProgress,
          tvUpdateContent, tvUpdateTitle, viewScroll);
    }
    // Reached only through a break, so id still holds the first id that was not found; for
    // example, if btn_submit and tv_content are both absent, the lookups stop at btn_submit and
    // the message ends in <package>:id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException for a layout that lacks a required view, not only for null
    // arguments.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
