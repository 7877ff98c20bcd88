/*
 * Binds the views of the fragment_band_current_date layout to typed fields so callers can reach
 * them without repeated lookups. The inflate overloads build the view tree and hand its root to
 * bind, which finds four required children by id and throws if any is absent. bind can also be
 * used on its own for a tree that was inflated elsewhere.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentBandCurrentDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btNext;

  @NonNull
  public final ImageButton btPrevious;

  @NonNull
  public final FragmentContainerView layDateContainer;

  @NonNull
  public final TextView tvDate;

  /**
   * Private, so every instance comes from bind, and only after all four children have been found
   * non-null.
   */
  private FragmentBandCurrentDateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btNext, @NonNull ImageButton btPrevious,
      @NonNull FragmentContainerView layDateContainer, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btPrevious = btPrevious;
    this.layDateContainer = layDateContainer;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandCurrentDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result, so the caller must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandCurrentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind always receives that root. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_band_current_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandCurrentDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block while id still names the missing view, so reaching
    // the return below means every view was found.
    missingId: {
      id = R.id.bt_next;
      ImageButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_previous;
      ImageButton btPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btPrevious == null) {
        break missingId;
      }

      id = R.id.lay_date_container;
      FragmentContainerView layDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (layDateContainer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FragmentBandCurrentDateBinding((LinearLayout) rootView, btNext, btPrevious,
          layDateContainer, tvDate);
    }
    // Example: if bt_next is found but bt_previous is absent, the message ends in id/bt_previous.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
