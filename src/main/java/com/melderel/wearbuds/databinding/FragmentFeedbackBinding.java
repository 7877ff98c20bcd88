/*
 * Binds the feedback screen layout under a RelativeLayout root: an action bar, a submit ButtonK, a
 * plain EditText, and two EditTextWithImg fields. inflate creates the tree without attaching it
 * through the inflater, and bind then looks up each view by id in a fixed order. bind throws on
 * the first missing view, so a returned binding always has every field set.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;
import com.melderel.com.common.widget.edittext.EditTextWithImg;
import com.melderel.wearbuds.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btnSubmit;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditTextWithImg edtEmail;

  @NonNull
  public final EditTextWithImg edtSubject;

  private FragmentFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btnSubmit, @NonNull EditText edtContent,
      @NonNull EditTextWithImg edtEmail, @NonNull EditTextWithImg edtSubject) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.edtContent = edtContent;
    this.edtEmail = edtEmail;
    this.edtSubject = edtSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the returned root is detached and the caller adds it where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view manually keeps the returned view as
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      // parent must not be null here, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, while the
    // success path returns from inside the block.
    missingId: {
      // id is overwritten before each lookup, so on exit it holds the first missing id. For
      // example, with action_bar present but btn_submit absent, the error names btn_submit.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ButtonK btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditTextWithImg edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_subject;
      EditTextWithImg edtSubject = ViewBindings.findChildViewById(rootView, id);
      if (edtSubject == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so bind expects the layout's root view, not a child of
      // it.
      return new FragmentFeedbackBinding((RelativeLayout) rootView, actionBar, btnSubmit,
          edtContent, edtEmail, edtSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
