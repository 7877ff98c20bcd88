/*
 * Binds the message screen layout to typed view references. The inflate overloads load
 * R.layout.activity_ai_message and hand the root to bind. bind finds six child views by id and
 * passes them with the root to the private constructor. A layout missing any of those ids makes
 * bind throw with the first missing id's resource name.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.calsafen.ai.R;
import com.calsafen.ai.view.MessagesList;
import com.calsafen.ai.view.input.MessageInput;

public final class ActivityAiMessageBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final MessagesList chatList;

  @NonNull
  public final LinearLayout faceToFace;

  @NonNull
  public final MessageInput inputEditText;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout simultaneous;

  /**
   * Only bind calls this, after confirming none of the six views is null.
   */
  private ActivityAiMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull MessagesList chatList,
      @NonNull LinearLayout faceToFace, @NonNull MessageInput inputEditText,
      @NonNull LinearLayout llCenter, @NonNull LinearLayout simultaneous) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chatList = chatList;
    this.faceToFace = faceToFace;
    this.inputEditText = inputEditText;
    this.llCenter = llCenter;
    this.simultaneous = simultaneous;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from the parent at this point. Attaching is left to addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow a fixed order: action_bar, chat_list, face_to_face, inputEditText, ll_center,
    // simultaneous. id always holds the id of the lookup in progress.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.chat_list;
      MessagesList chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.face_to_face;
      LinearLayout faceToFace = ViewBindings.findChildViewById(rootView, id);
      if (faceToFace == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      MessageInput inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.simultaneous;
      LinearLayout simultaneous = ViewBindings.findChildViewById(rootView, id);
      if (simultaneous == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityAiMessageBinding((RelativeLayout) rootView, actionBar, chatList,
          faceToFace, inputEditText, llCenter, simultaneous);
    }
    // For example, when chat_list is missing, the break happens with id equal to R.id.chat_list.
    // The message then names that resource, even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
