/*
 * Binds the left-side message item layout to typed view references. The inflate overloads load
 * R.layout.item_ai_message_left and hand the root to bind. bind finds four child views by id and
 * builds the binding through the private constructor, or throws naming the first id it could not
 * find. The binding holds only these references.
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

public final class ItemAiMessageLeftBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top view must have that type.
   */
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

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private ItemAiMessageLeftBinding(@NonNull RelativeLayout rootView, @NonNull TextView aiError,
      @NonNull TextView aiLoading, @NonNull LinearLayout aiMessageContainer,
      @NonNull TextView aiMessageTextView) {
    this.rootView = rootView;
    this.aiError = aiError;
    this.aiLoading = aiLoading;
    this.aiMessageContainer = aiMessageContainer;
    this.aiMessageTextView = aiMessageTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does so when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_ai_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order ai_error, ai_loading, ai_message_container, aiMessageTextView, and
    // id always holds the id of the current lookup.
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

      id = R.id.ai_message_container;
      LinearLayout aiMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageContainer == null) {
        break missingId;
      }

      id = R.id.aiMessageTextView;
      TextView aiMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageTextView == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null.
      return new ItemAiMessageLeftBinding((RelativeLayout) rootView, aiError, aiLoading,
          aiMessageContainer, aiMessageTextView);
    }
    // Example: if ai_loading is absent, ai_error was found but is discarded, id holds
    // R.id.ai_loading, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
