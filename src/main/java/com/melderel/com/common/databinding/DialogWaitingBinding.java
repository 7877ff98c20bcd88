/*
 * Binds the dialog_waiting layout: a FrameLayout root holding a Lottie animation view and a
 * TextView. inflate builds the tree and defers to bind, which looks up loading first and then
 * tv_content. It either returns a holder with both or throws naming the first one not found.
 * Callers that already have the inflated view can call bind directly.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.common.R;

public final class DialogWaitingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView tvContent;

  private DialogWaitingBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView loading, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.loading = loading;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that parent's layout params.
    // addView below is the only place the view joins the parent.
    View root = inflater.inflate(R.layout.dialog_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that the code after the block reports exactly the view
      // that failed. If both views are missing, only loading is named, because it is checked
      // first.
      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogWaitingBinding((FrameLayout) rootView, loading, tvContent);
    }
    // Turns the int id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
