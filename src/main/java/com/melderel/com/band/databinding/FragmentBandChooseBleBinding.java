/*
 * Binds the choose ble fragment layout to five views: an action bar, a ButtonK connect button, a
 * SwipeRefreshLayout, a tip text and a RecyclerView. Both inflate overloads build the tree from
 * fragment_band_choose_ble and pass the root to bind. bind resolves the ids in field order. If
 * every id is found it returns a binding with a FrameLayout root; at the first missing id it
 * throws an exception naming that id.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandChooseBleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btnConnect;

  @NonNull
  public final SwipeRefreshLayout layRefresh;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final RecyclerView viewRecycler;

  private FragmentBandChooseBleBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnConnect,
      @NonNull SwipeRefreshLayout layRefresh, @NonNull TextView tvTip,
      @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.layRefresh = layRefresh;
    this.tvTip = tvTip;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandChooseBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandChooseBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while still returning the root itself, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_band_choose_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandChooseBleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a single throw serve all five lookups. Whichever lookup comes back
    // null leaves its own id in id, so only the first absent view is reported.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ButtonK btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      // findChildViewById is generic, and its result is cast to the local variable's type. A view
      // under lay_refresh that is not a SwipeRefreshLayout fails with ClassCastException instead
      // of the missing-view error.
      SwipeRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast then requires the layout's root
      // element to be a FrameLayout.
      return new FragmentBandChooseBleBinding((FrameLayout) rootView, actionBar, btnConnect,
          layRefresh, tvTip, viewRecycler);
    }
    // getResourceName turns the id of the failed lookup into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
