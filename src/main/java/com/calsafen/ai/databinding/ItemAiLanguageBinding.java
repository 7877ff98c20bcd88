/*
 * Binds the language list item layout to typed view references. The inflate overloads load
 * R.layout.item_ai_language and pass the root to bind, which finds two text views by id and wraps
 * them with the LinearLayout root, or throws naming the first missing id.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsafen.ai.R;

public final class ItemAiLanguageBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView pingyin;

  private ItemAiLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView language,
      @NonNull TextView pingyin) {
    this.rootView = rootView;
    this.language = language;
    this.pingyin = pingyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from the parent here. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_ai_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // language is looked up before pingyin, so if both are missing only language is reported.
    missingId: {
      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.pingyin;
      TextView pingyin = ViewBindings.findChildViewById(rootView, id);
      if (pingyin == null) {
        break missingId;
      }

      return new ItemAiLanguageBinding((LinearLayout) rootView, language, pingyin);
    }
    // The id left in place by the break is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
