/*
 * Wraps the empty message item layout, whose root has no child views that need lookup. Both
 * inflate overloads load R.layout.item_ai_message_empt and pass the root to bind, which checks
 * only for null and casts the root to RelativeLayout.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsafen.ai.R;

public final class ItemAiMessageEmptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Takes only the root, as no child references are kept.
   */
  private ItemAiMessageEmptBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageEmptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageEmptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, addView attaches only when asked, and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.item_ai_message_empt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageEmptBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation before the cast. Its message
    // names the argument rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with ClassCastException.
    return new ItemAiMessageEmptBinding((RelativeLayout) rootView);
  }
}
