/*
 * Binds the item_band_main_general_list layout into final fields. The layout has a LinearLayout
 * root with a FrameLayout, a TextView and a RecyclerView. inflate builds the tree and hands its
 * root to bind. bind looks each view up by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemBandMainGeneralListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layNonTrain;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView viewRecycler;

  private ItemBandMainGeneralListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layNonTrain, @NonNull TextView title,
      @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.layNonTrain = layNonTrain;
    this.title = title;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandMainGeneralListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandMainGeneralListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so bind always gets the inflated root. parent only supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_band_main_general_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandMainGeneralListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order lay_non_train, title, view_recycler. If both title and
    // view_recycler are absent, the exception reports title, because id still holds it at the
    // break.
    missingId: {
      id = R.id.lay_non_train;
      FrameLayout layNonTrain = ViewBindings.findChildViewById(rootView, id);
      if (layNonTrain == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      // Only reached once all three views are non-null. The root is cast to LinearLayout, which
      // throws for any other root type.
      return new ItemBandMainGeneralListBinding((LinearLayout) rootView, layNonTrain, title,
          viewRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
