/*
 * Binds the fragment_band_w28_dialog_dial_detail layout to an apply button, two image views, a
 * progress bar and its text. inflate inflates the layout and passes the root to bind. bind takes
 * the root itself as the detail container and looks up the other five views below it. If any of
 * them is missing, it throws with that view's resource name.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

/**
 * All fields are final and set once through bind, so an instance holds every view it names.
 */
public final class FragmentBandW28DialogDialDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnApply;

  /**
   * Holds the same object as the private rootView, so detailContainer and getRoot() return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final ImageView deviceBaseImage;

  @NonNull
  public final ImageView dialPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  private FragmentBandW28DialogDialDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnApply, @NonNull FrameLayout detailContainer,
      @NonNull ImageView deviceBaseImage, @NonNull ImageView dialPreview,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.detailContainer = detailContainer;
    this.deviceBaseImage = deviceBaseImage;
    this.dialPreview = dialPreview;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandW28DialogDialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandW28DialogDialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_band_w28_dialog_dial_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandW28DialogDialDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because findChildViewById searches only
      // below rootView and would not find the root itself; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout detailContainer = (FrameLayout) rootView;

      id = R.id.device_base_image;
      // The result is cast at this assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      ImageView deviceBaseImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceBaseImage == null) {
        break missingId;
      }

      id = R.id.dial_preview;
      ImageView dialPreview = ViewBindings.findChildViewById(rootView, id);
      if (dialPreview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as detailContainer.
      return new FragmentBandW28DialogDialDetailBinding((FrameLayout) rootView, btnApply,
          detailContainer, deviceBaseImage, dialPreview, progressBar, tvProgress);
    }
    // Only ids that are actually looked up can appear here; for example, a missing progress_bar
    // yields a message ending in <package>:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
