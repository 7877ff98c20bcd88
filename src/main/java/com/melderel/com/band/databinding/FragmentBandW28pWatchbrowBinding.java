/*
 * Turns the fragment_band_w28p_watchbrow layout into a typed holder of its RelativeLayout root and
 * three required child views, among them an ActionBarView and a RecyclerView. Callers either
 * inflate the layout, optionally adding it to a parent, or pass an already inflated tree to bind.
 * Both routes end in bind, which looks each child up by ID and throws naming the first one absent,
 * so a returned holder has every reference set.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

public final class FragmentBandW28pWatchbrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final RecyclerView rvLocatWatch;

  @NonNull
  public final TextView tvLocal;

  private FragmentBandW28pWatchbrowBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull RecyclerView rvLocatWatch,
      @NonNull TextView tvLocal) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvLocatWatch = rvLocatWatch;
    this.tvLocal = tvLocal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandW28pWatchbrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params suited to that parent, but never lets
   * the inflater attach it; attaching happens through addView only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static FragmentBandW28pWatchbrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_band_w28p_watchbrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandW28pWatchbrowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // The lookups run in a fixed order, so when several views are missing only the first is
    // reported: a tree lacking both rv_locat_watch and tv_local names rv_locat_watch.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rv_locat_watch;
      RecyclerView rvLocatWatch = ViewBindings.findChildViewById(rootView, id);
      if (rvLocatWatch == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      return new FragmentBandW28pWatchbrowBinding((RelativeLayout) rootView, actionBar, rvLocatWatch,
          tvLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
