/*
 * Holds typed references to the no-device screen under a RelativeLayout root: a
 * FragmentContainerView, a RadioGroup and three DrawableRadioButtons. Views are found by id in one
 * pass, and the first missing one stops the pass and raises an exception naming it. Callers
 * therefore get all five child references or none.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.DrawableRadioButton;
import com.melderel.wearbuds.R;

public final class FragmentNoDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView layContainer;

  @NonNull
  public final DrawableRadioButton rbDevice;

  @NonNull
  public final DrawableRadioButton rbNews;

  @NonNull
  public final DrawableRadioButton rbRecommend;

  @NonNull
  public final RadioGroup rgNavigation;

  private FragmentNoDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView layContainer, @NonNull DrawableRadioButton rbDevice,
      @NonNull DrawableRadioButton rbNews, @NonNull DrawableRadioButton rbRecommend,
      @NonNull RadioGroup rgNavigation) {
    this.rootView = rootView;
    this.layContainer = layContainer;
    this.rbDevice = rbDevice;
    this.rbNews = rbNews;
    this.rbRecommend = rbRecommend;
    this.rgNavigation = rgNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching is done below with addView, so the method returns the
    // inflated root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_no_device, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the exception below, and success returns from
    // inside it.
    missingId: {
      // lay_container is checked first, then the three buttons, and finally rg_navigation. The
      // error reports whichever id the sequence stopped at.
      id = R.id.lay_container;
      FragmentContainerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.rb_device;
      DrawableRadioButton rbDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbDevice == null) {
        break missingId;
      }

      id = R.id.rb_news;
      DrawableRadioButton rbNews = ViewBindings.findChildViewById(rootView, id);
      if (rbNews == null) {
        break missingId;
      }

      id = R.id.rb_recommend;
      DrawableRadioButton rbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rbRecommend == null) {
        break missingId;
      }

      id = R.id.rg_navigation;
      RadioGroup rgNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rgNavigation == null) {
        break missingId;
      }

      // The cast assumes the root is the layout's RelativeLayout; any other root type fails with a
      // ClassCastException.
      return new FragmentNoDeviceBinding((RelativeLayout) rootView, layContainer, rbDevice, rbNews,
          rbRecommend, rgNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolving the name through the root's resources puts a readable id in the message instead of
    // the int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
