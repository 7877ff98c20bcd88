/*
 * Holds typed references to the views of the view_show_headset_float layout, which has an
 * ImageView, a DrawableTextView and two TextViews under a FrameLayout root. inflate inflates the
 * layout unattached, optionally adds the root to the parent, and then calls bind. bind resolves
 * each child by ID and throws with the missing view's resource name if any child is absent.
 * layContent is not looked up as a child because it is the root itself, so getRoot() and
 * layContent return the same FrameLayout.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.DrawableTextView;
import com.melderel.wearbuds.R;

public final class ViewShowHeadsetFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imvContent;

  /**
   * The same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final FrameLayout layContent;

  /**
   * findChildViewById is generic, so if the view with ID tv_battery is not a DrawableTextView, the
   * implied cast on assignment throws ClassCastException.
   */
  @NonNull
  public final DrawableTextView tvBattery;

  @NonNull
  public final TextView tvDialogOnlyEnter;

  @NonNull
  public final TextView tvDialogTitle;

  private ViewShowHeadsetFloatBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imvContent, @NonNull FrameLayout layContent,
      @NonNull DrawableTextView tvBattery, @NonNull TextView tvDialogOnlyEnter,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.imvContent = imvContent;
    this.layContent = layContent;
    this.tvBattery = tvBattery;
    this.tvDialogOnlyEnter = tvDialogOnlyEnter;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowHeadsetFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowHeadsetFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root itself is returned; the parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.view_show_headset_float, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowHeadsetFloatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so breaking out leaves it naming the first missing view
    // for the message below.
    missingId: {
      id = R.id.imv_content;
      ImageView imvContent = ViewBindings.findChildViewById(rootView, id);
      if (imvContent == null) {
        break missingId;
      }

      // Needs no lookup because the content layout is the root view itself, so it can never be
      // missing. A root that is not a FrameLayout throws ClassCastException here, before the
      // remaining lookups run.
      FrameLayout layContent = (FrameLayout) rootView;

      id = R.id.tv_battery;
      DrawableTextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_dialog_only_enter;
      TextView tvDialogOnlyEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOnlyEnter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once, through the earlier cast, as
      // layContent.
      return new ViewShowHeadsetFloatBinding((FrameLayout) rootView, imvContent, layContent,
          tvBattery, tvDialogOnlyEnter, tvDialogTitle);
    }
    // Converts the ID held in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
