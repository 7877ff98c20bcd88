/*
 * Binds the fragment_band_train_start layout to typed fields: an action bar, a ButtonK, a title
 * TextView and a TrainSelectView, held under a LinearLayout root. The inflate overloads inflate
 * the layout and hand its root to bind. bind checks the four children in order and either returns
 * a fully populated binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.band.widget.TrainSelectView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandTrainStartBinding implements ViewBinding {
  /**
   * This root is a LinearLayout, unlike the FrameLayout roots of the other bindings here, so
   * getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btuStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field name says recycler, but the view bound to view_recycler is a TrainSelectView.
   */
  @NonNull
  public final TrainSelectView viewRecycler;

  private FragmentBandTrainStartBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btuStart, @NonNull TextView tvTitle,
      @NonNull TrainSelectView viewRecycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btuStart = btuStart;
    this.tvTitle = tvTitle;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped; callers that need them should pass the container.
    View root = inflater.inflate(R.layout.fragment_band_train_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainStartBinding bind(@NonNull View rootView) {
    int id;
    // The order is action_bar, btuStart, tvTitle, view_recycler. If btuStart is absent, id equals
    // R.id.btuStart when the block is left, and getResourceName turns it into the name shown in
    // the message.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btuStart;
      ButtonK btuStart = ViewBindings.findChildViewById(rootView, id);
      if (btuStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      TrainSelectView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root cast fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentBandTrainStartBinding((LinearLayout) rootView, actionBar, btuStart,
          tvTitle, viewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
