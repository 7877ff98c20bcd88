/*
 * Binds the text-input-with-icons layout: a ConstraintLayout root holding an inner input
 * container, an EditText flanked by left and right images, and a line view. inflate builds the
 * tree and delegates to bind, which resolves each child by id in order and takes layMain from the
 * root itself. The binding is constructed only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first absent id.
 */
package com.melderel.com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.R;

public final class NewViewEdittextWithImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ImageView imvLeft;

  @NonNull
  public final ImageView imvRight;

  /**
   * Refers to the same object as rootView, so changes made through layMain and through getRoot()
   * act on one view.
   */
  @NonNull
  public final ConstraintLayout layMain;

  @NonNull
  public final View viewSelectListLine;

  private NewViewEdittextWithImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInput, @NonNull EditText edtInput, @NonNull ImageView imvLeft,
      @NonNull ImageView imvRight, @NonNull ConstraintLayout layMain,
      @NonNull View viewSelectListLine) {
    this.rootView = rootView;
    this.clInput = clInput;
    this.edtInput = edtInput;
    this.imvLeft = imvLeft;
    this.imvRight = imvRight;
    this.layMain = layMain;
    this.viewSelectListLine = viewSelectListLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewViewEdittextWithImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewViewEdittextWithImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.new_view_edittext_with_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewViewEdittextWithImgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id for the error.
    int id;
    missingId: {
      id = R.id.clInput;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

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

      // No lookup is made for layMain; the root view itself is cast and reused. This step cannot
      // fail on a missing id, but it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout layMain = (ConstraintLayout) rootView;

      id = R.id.viewSelectListLine;
      View viewSelectListLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectListLine == null) {
        break missingId;
      }

      return new NewViewEdittextWithImgBinding((ConstraintLayout) rootView, clInput, edtInput,
          imvLeft, imvRight, layMain, viewSelectListLine);
    }
    // id still holds the id of the lookup that came back null. For example, it is R.id.imv_right
    // if that view is absent while the earlier ones were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
