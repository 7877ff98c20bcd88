/*
 * Binds the fragment_band_main_general layout, whose root is an OverNestedScrollView holding two
 * RecyclerViews. inflate builds the tree and passes its root to bind, which checks the two lists
 * by id and throws, naming the first one that is absent. The root appears both through getRoot and
 * as scrollView.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.OverNestedScrollView;

public final class FragmentBandMainGeneralBinding implements ViewBinding {
  @NonNull
  private final OverNestedScrollView rootView;

  /**
   * This is the same object as rootView, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final OverNestedScrollView scrollView;

  @NonNull
  public final RecyclerView viewRecycler;

  @NonNull
  public final RecyclerView viewRecyclerTop;

  private FragmentBandMainGeneralBinding(@NonNull OverNestedScrollView rootView,
      @NonNull OverNestedScrollView scrollView, @NonNull RecyclerView viewRecycler,
      @NonNull RecyclerView viewRecyclerTop) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.viewRecycler = viewRecycler;
    this.viewRecyclerTop = viewRecyclerTop;
  }

  @Override
  @NonNull
  public OverNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandMainGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandMainGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the scroll view root, which bind casts. A true
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_band_main_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandMainGeneralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      OverNestedScrollView scrollView = (OverNestedScrollView) rootView;

      // view_recycler is checked before view_recycler_top, so when both are missing the message
      // names view_recycler.
      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      id = R.id.view_recycler_top;
      RecyclerView viewRecyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewRecyclerTop == null) {
        break missingId;
      }

      return new FragmentBandMainGeneralBinding((OverNestedScrollView) rootView, scrollView,
          viewRecycler, viewRecyclerTop);
    }
    // Reached only by break, after id has been set by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
