/*
 * Binds the item_clock_dial layout, a FrameLayout root with a CheckBox, an ImageView and a
 * TextView, into a holder whose references are fixed at construction. The inflate methods create
 * the tree and defer to bind. bind resolves the three children in order and throws with the
 * resource name of the first one missing.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemClockDialBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView imvClock;

  @NonNull
  public final TextView tvNumber;

  private ItemClockDialBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView imvClock, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.imvClock = imvClock;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated view itself rather
    // than parent, and that view is what bind receives.
    View root = inflater.inflate(R.layout.item_clock_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockDialBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // For example, a tree with cb_select and tv_number but no imv_clock stops at the second
    // lookup, never searches for tv_number, and reports imv_clock.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.imv_clock;
      ImageView imvClock = ViewBindings.findChildViewById(rootView, id);
      if (imvClock == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ItemClockDialBinding((FrameLayout) rootView, cbSelect, imvClock, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
