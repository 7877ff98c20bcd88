/*
 * Binds the fragment_band_training_count_down layout, a FrameLayout root holding a single Lottie
 * animation view, to a typed field. The inflate overloads inflate the layout and delegate to bind.
 * bind finds the animation view by id and either returns the binding or throws a
 * NullPointerException naming view_anim.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melderel.com.band.R;

public final class FragmentBandTrainingCountDownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView viewAnim;

  private FragmentBandTrainingCountDownBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView viewAnim) {
    this.rootView = rootView;
    this.viewAnim = viewAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainingCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainingCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root; addView attaches it afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_band_training_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainingCountDownBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure leaves id as R.id.view_anim, so the exception can only
    // name that view.
    missingId: {
      id = R.id.view_anim;
      LottieAnimationView viewAnim = ViewBindings.findChildViewById(rootView, id);
      if (viewAnim == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type raises
      // ClassCastException.
      return new FragmentBandTrainingCountDownBinding((FrameLayout) rootView, viewAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
