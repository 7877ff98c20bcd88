/*
 * Holds typed references to the fragment_xmly_authorization layout: a login Button, two TextViews,
 * six ImageViews, an inner ConstraintLayout and a plain View, all under a ConstraintLayout root.
 * inflate builds the tree from the layout and passes it to bind. bind looks up eleven ids in a
 * fixed order and builds the holder only when every one is found. The first missing id ends the
 * lookup with a NullPointerException naming it.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melderel.wearbuds.R;

public final class FragmentXmlyAuthorizationBinding implements ViewBinding {
  /**
   * The root and clImg are both ConstraintLayouts; only the root is private and reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout clImg;

  @NonNull
  public final ImageView ivFive;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivSix;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup; only its
   * absence fails.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind with all eleven views found.
   */
  private FragmentXmlyAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogin, @NonNull ConstraintLayout clImg, @NonNull ImageView ivFive,
      @NonNull ImageView ivFour, @NonNull ImageView ivOne, @NonNull ImageView ivSix,
      @NonNull ImageView ivThree, @NonNull ImageView ivTwo, @NonNull TextView tvLogin,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clImg = clImg;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivSix = ivSix;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXmlyAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXmlyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the ConstraintLayout root, which bind needs, instead of
    // the parent.
    View root = inflater.inflate(R.layout.fragment_xmly_authorization, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXmlyAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds exactly the id that was not
    // found.
    missingId: {
      id = R.id.btnLogin;
      // A view with this id but not a Button fails with ClassCastException at this assignment, not
      // with the missing-view message.
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.clImg;
      ConstraintLayout clImg = rootView.findViewById(id);
      if (clImg == null) {
        break missingId;
      }

      // The image lookups run in field order (Five, Four, One, Six, Three, Two), so if ivOne and
      // ivTwo are both absent, the error names ivOne.
      id = R.id.ivFive;
      ImageView ivFive = rootView.findViewById(id);
      if (ivFive == null) {
        break missingId;
      }

      id = R.id.ivFour;
      ImageView ivFour = rootView.findViewById(id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.ivOne;
      ImageView ivOne = rootView.findViewById(id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.ivSix;
      ImageView ivSix = rootView.findViewById(id);
      if (ivSix == null) {
        break missingId;
      }

      id = R.id.ivThree;
      ImageView ivThree = rootView.findViewById(id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.ivTwo;
      ImageView ivTwo = rootView.findViewById(id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException even when all ids resolve.
      return new FragmentXmlyAuthorizationBinding((ConstraintLayout) rootView, btnLogin, clImg,
          ivFive, ivFour, ivOne, ivSix, ivThree, ivTwo, tvLogin, tvTitle, view);
    }
    // Runs only after a break. For example, if view is absent, the message ends in id/view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning null, which its non-null annotation promises.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
