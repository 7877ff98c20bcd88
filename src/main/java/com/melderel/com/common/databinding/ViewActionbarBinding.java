/*
 * Binds the action bar layout, whose views are inflated straight into a container the caller
 * supplies: left and right images inside their own frames, a marquee title and a save text. Unlike
 * the other bindings here, inflate attaches to the parent and then binds the parent itself. The
 * root is therefore the caller's ViewGroup rather than a view built from the layout. bind checks
 * the six children in order and throws a NullPointerException naming the first id not found.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;
import com.melderel.com.common.widget.edittext.MarqueeTextView;

@SuppressWarnings({"unused", "NullableProblems"})
public final class ViewActionbarBinding implements ViewBinding {

  // Typed as plain View because it is whatever container was bound, not a fixed layout type.
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final FrameLayout layActionBarLeft;

  @NonNull
  public final FrameLayout layActionBarRight;

  @NonNull
  public final MarqueeTextView tvActionBarTitle;

  @NonNull
  public final TextView tvSave;

  private ViewActionbarBinding(
      @NonNull View rootView,
      @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight,
      @NonNull FrameLayout layActionBarLeft,
      @NonNull FrameLayout layActionBarRight,
      @NonNull MarqueeTextView tvActionBarTitle,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layActionBarLeft = layActionBarLeft;
    this.layActionBarRight = layActionBarRight;
    this.tvActionBarTitle = tvActionBarTitle;
    this.tvSave = tvSave;
  }
  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  // A parent is required, since there is no overload that inflates without one.
  @NonNull
  public static ViewActionbarBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument, before any inflation, when null is passed
    // despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why parent is bound
    // next rather than the returned view.
    inflater.inflate(R.layout.view_actionbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewActionbarBinding bind(@NonNull View rootView) {
    int id;

    // Each check throws at once. iv_left is checked first, so it is the one named when several
    // views are missing.
    id = R.id.iv_left;
    ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
    if (ivLeft == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    id = R.id.iv_right;
    ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
    if (ivRight == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    id = R.id.lay_action_bar_left;
    FrameLayout layActionBarLeft = ViewBindings.findChildViewById(rootView, id);
    if (layActionBarLeft == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    id = R.id.lay_action_bar_right;
    FrameLayout layActionBarRight = ViewBindings.findChildViewById(rootView, id);
    if (layActionBarRight == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    id = R.id.tv_action_bar_title;
    MarqueeTextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvActionBarTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    id = R.id.tv_save;
    TextView tvSave = ViewBindings.findChildViewById(rootView, id);
    if (tvSave == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
    // No cast is made, so any View whose subtree contains these six ids can be bound.
    return new ViewActionbarBinding(rootView, ivLeft, ivRight, layActionBarLeft,
        layActionBarRight, tvActionBarTitle, tvSave);
  }
}
