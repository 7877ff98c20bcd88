/*
 * Wraps the fragment_band_timer layout: a root FrameLayout with an ActionBarView, three
 * FrameLayouts named layTime1 to layTime3 and three TextViews named tvTime1 to tvTime3, all
 * required. The inflate overloads create the tree from that layout and pass its root to bind. bind
 * resolves the seven children by ID, stopping at the first missing one with a NullPointerException
 * that carries its resource name. Otherwise it hands the root and children to the private
 * constructor, which keeps them in final fields.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandTimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FrameLayout layTime1;

  @NonNull
  public final FrameLayout layTime2;

  @NonNull
  public final FrameLayout layTime3;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  private FragmentBandTimerBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull FrameLayout layTime1, @NonNull FrameLayout layTime2, @NonNull FrameLayout layTime3,
      @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvTime3) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.layTime1 = layTime1;
    this.layTime2 = layTime2;
    this.layTime3 = layTime3;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout parameters without attaching it. addView below
    // attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_band_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTimerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // All three lay_time_ IDs are checked, numbered 1 to 3, before any tv_time_ ID. For example,
      // if both lay_time_3 and tv_time_1 are missing, the error names lay_time_3.
      id = R.id.lay_time_1;
      FrameLayout layTime1 = ViewBindings.findChildViewById(rootView, id);
      if (layTime1 == null) {
        break missingId;
      }

      id = R.id.lay_time_2;
      FrameLayout layTime2 = ViewBindings.findChildViewById(rootView, id);
      if (layTime2 == null) {
        break missingId;
      }

      id = R.id.lay_time_3;
      FrameLayout layTime3 = ViewBindings.findChildViewById(rootView, id);
      if (layTime3 == null) {
        break missingId;
      }

      id = R.id.tv_time_1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time_2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time_3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      // Three FrameLayouts and three TextViews are passed by position, so swapping same-typed
      // arguments would compile yet bind, for example, tv_time_2 to tvTime3. The order must match
      // the constructor parameters.
      return new FragmentBandTimerBinding((FrameLayout) rootView, actionBar, layTime1, layTime2,
          layTime3, tvTime1, tvTime2, tvTime3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
