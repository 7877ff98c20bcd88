/*
 * Binds the fragment_tips_dialog layout. It has a RelativeLayout root and five TextViews under ids
 * tv_dialog_title, tv_dialog_content, tv_dialog_cancel, tv_dialog_enter and tv_dialog_only_enter.
 * inflate produces the tree and delegates to bind. bind requires every one of the five and throws
 * for the first id it cannot find. An instance is therefore always bound to all five, and its
 * fields stay fixed for its lifetime.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

public final class FragmentTipsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogEnter;

  @NonNull
  public final TextView tvDialogOnlyEnter;

  @NonNull
  public final TextView tvDialogTitle;

  private FragmentTipsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogEnter, @NonNull TextView tvDialogOnlyEnter,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogEnter = tvDialogEnter;
    this.tvDialogOnlyEnter = tvDialogOnlyEnter;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only at this step. Attaching is done below by hand when
    // requested, and requires a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, content, enter, only_enter, title. This alphabetical order, not screen
    // order, decides which id is reported. Example: with tv_dialog_title and tv_dialog_enter both
    // absent, tv_dialog_enter is named because it is checked before tv_dialog_title.
    missingId: {
      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_enter;
      TextView tvDialogEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEnter == null) {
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

      // Reached only when none of the five lookups broke out. The root must be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new FragmentTipsDialogBinding((RelativeLayout) rootView, tvDialogCancel,
          tvDialogContent, tvDialogEnter, tvDialogOnlyEnter, tvDialogTitle);
    }
    // id holds the last id tried, which is the failed one. getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
