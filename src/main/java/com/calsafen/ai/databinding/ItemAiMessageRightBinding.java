/*
 * Holds typed references to the views of the right-hand AI message row so callers can reach them
 * without repeated lookups. Both inflate overloads inflate R.layout.item_ai_message_right and pass
 * the result to bind. bind finds the five child views by id and builds an immutable binding. A
 * missing view aborts with an exception that names its id.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsafen.ai.R;

public final class ItemAiMessageRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aiError;

  @NonNull
  public final TextView aiLoading;

  @NonNull
  public final LinearLayout aiMessageContainer;

  @NonNull
  public final TextView aiMessageTextView;

  @NonNull
  public final TextView translation;

  private ItemAiMessageRightBinding(@NonNull RelativeLayout rootView, @NonNull TextView aiError,
      @NonNull TextView aiLoading, @NonNull LinearLayout aiMessageContainer,
      @NonNull TextView aiMessageTextView, @NonNull TextView translation) {
    this.rootView = rootView;
    this.aiError = aiError;
    this.aiLoading = aiLoading;
    this.aiMessageContainer = aiMessageContainer;
    this.aiMessageTextView = aiMessageTextView;
    this.translation = translation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back detached and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attach is false. Attaching, when
    // asked, is done by the separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids are checked in a fixed order, and id always holds the one being looked up. The first
    // null result leaves the block, and that id's resource name goes into the exception. Example:
    // if ai_loading is absent, the message names ai_loading, and aiMessageContainer,
    // aiMessageTextView and translation are never looked up.
    missingId: {
      id = R.id.ai_error;
      TextView aiError = ViewBindings.findChildViewById(rootView, id);
      if (aiError == null) {
        break missingId;
      }

      id = R.id.ai_loading;
      TextView aiLoading = ViewBindings.findChildViewById(rootView, id);
      if (aiLoading == null) {
        break missingId;
      }

      id = R.id.aiMessageContainer;
      LinearLayout aiMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageContainer == null) {
        break missingId;
      }

      id = R.id.aiMessageTextView;
      TextView aiMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageTextView == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemAiMessageRightBinding((RelativeLayout) rootView, aiError, aiLoading,
          aiMessageContainer, aiMessageTextView, translation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
