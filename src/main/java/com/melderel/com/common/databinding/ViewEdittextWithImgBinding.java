/*
 * Binds the input-with-icons layout: a RelativeLayout root holding an EditText between left and
 * right images. inflate builds the tree and calls bind, which finds the three children by id in
 * order and reuses the root as layMain. If a child is missing, bind throws a NullPointerException
 * naming the first absent id.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

public final class ViewEdittextWithImgBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ImageView imvLeft;

  @NonNull
  public final ImageView imvRight;

  /**
   * The same object as rootView; it is not looked up separately.
   */
  @NonNull
  public final RelativeLayout layMain;

  private ViewEdittextWithImgBinding(@NonNull RelativeLayout rootView,
                                     @NonNull EditText edtInput, @NonNull ImageView imvLeft,
                                     @NonNull ImageView imvRight, @NonNull RelativeLayout layMain) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.imvLeft = imvLeft;
    this.imvRight = imvRight;
    this.layMain = layMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEdittextWithImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEdittextWithImgBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, which may be null, only gives the root its layout parameters. Adding the root to it
    // is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_edittext_with_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEdittextWithImgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id for the error.
    int id;
    missingId: {
      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.imv_left;
      ImageView imvLeft = ViewBindings.findChildViewById(rootView, id);
      if (imvLeft == null) {
        break missingId;
      }

      id = R.id.imv_right;
      ImageView imvRight = ViewBindings.findChildViewById(rootView, id);
      if (imvRight == null) {
        break missingId;
      }

      // Taken from the root by cast, so no id can be missing here. A root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout layMain = (RelativeLayout) rootView;

      return new ViewEdittextWithImgBinding((RelativeLayout) rootView, edtInput, imvLeft, imvRight,
              layMain);
    }
    // id holds the id of whichever lookup failed. For example, it is R.id.imv_left when the
    // EditText was found but the left image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
