/*
 * Binds a button paired with a ProgressBar whose views are inflated straight into a
 * caller-supplied parent. That parent becomes the binding's root. bind then searches it for both
 * children and throws naming the first id it cannot find.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

import java.util.Objects;

public final class ViewButtonWithLoadingBinding implements ViewBinding {
  /**
   * Not typed as a RelativeLayout: after inflate this is the parent that was passed in, whatever
   * its type.
   */
  private final @NonNull View rootView;

  public final @NonNull Button btnLoading;

  public final @NonNull ProgressBar loading;

  private ViewButtonWithLoadingBinding(@NonNull View rootView, @NonNull Button btnLoading,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.btnLoading = btnLoading;
    this.loading = loading;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull ViewButtonWithLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings this has no detached form. The layout is always added into parent,
    // so parent cannot be null.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_button_with_loading, parent);
    // Binds the parent itself, so the lookups find the button and ProgressBar wherever they landed
    // inside it.
    return bind(parent);
  }

  public static @NonNull ViewButtonWithLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_loading;
      Button btnLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ViewButtonWithLoadingBinding(rootView, btnLoading, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
