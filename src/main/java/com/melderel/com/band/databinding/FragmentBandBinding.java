/*
 * Binds the views of the fragment_band layout to typed fields so callers need no lookups of their
 * own. The inflate methods build the view tree from that layout and pass its root to bind. bind
 * finds a container, six DrawableRadioButton views and a RadioGroup by id, in a fixed order. It
 * either returns a binding with every field filled or throws before any binding exists.
 */
package com.melderel.com.band.databinding;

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

import com.melderel.com.band.R;
import com.melderel.com.common.widget.DrawableRadioButton;

public final class FragmentBandBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; bind fills it by casting the root it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView layContent;

  @NonNull
  public final DrawableRadioButton rbNewTrain;

  @NonNull
  public final DrawableRadioButton rbNews;

  @NonNull
  public final DrawableRadioButton rbRecommend;

  @NonNull
  public final DrawableRadioButton rbRecord;

  @NonNull
  public final DrawableRadioButton rbSetting;

  @NonNull
  public final DrawableRadioButton rbTrain;

  @NonNull
  public final RadioGroup rgNavigation;

  private FragmentBandBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView layContent, @NonNull DrawableRadioButton rbNewTrain,
      @NonNull DrawableRadioButton rbNews, @NonNull DrawableRadioButton rbRecommend,
      @NonNull DrawableRadioButton rbRecord, @NonNull DrawableRadioButton rbSetting,
      @NonNull DrawableRadioButton rbTrain, @NonNull RadioGroup rgNavigation) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.rbNewTrain = rbNewTrain;
    this.rbNews = rbNews;
    this.rbRecommend = rbRecommend;
    this.rbRecord = rbRecord;
    this.rbSetting = rbSetting;
    this.rbTrain = rbTrain;
    this.rgNavigation = rgNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added by hand below, while a given parent still
    // supplies layout parameters. With attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found. If several views are missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.lay_content;
      FragmentContainerView layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.rb_new_train;
      DrawableRadioButton rbNewTrain = ViewBindings.findChildViewById(rootView, id);
      if (rbNewTrain == null) {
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

      id = R.id.rb_record;
      DrawableRadioButton rbRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbRecord == null) {
        break missingId;
      }

      id = R.id.rb_setting;
      DrawableRadioButton rbSetting = ViewBindings.findChildViewById(rootView, id);
      if (rbSetting == null) {
        break missingId;
      }

      id = R.id.rb_train;
      DrawableRadioButton rbTrain = ViewBindings.findChildViewById(rootView, id);
      if (rbTrain == null) {
        break missingId;
      }

      id = R.id.rg_navigation;
      RadioGroup rgNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rgNavigation == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException, and only
      // after every lookup has succeeded.
      return new FragmentBandBinding((RelativeLayout) rootView, layContent, rbNewTrain, rbNews,
          rbRecommend, rbRecord, rbSetting, rbTrain, rgNavigation);
    }
    // getResourceName turns the numeric id into its resource name, such as one ending in
    // lay_content, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
