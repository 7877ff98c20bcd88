/*
 * Binds the left-hand simultaneous-translation row: an error label, a loading label, the message
 * text and its translation, all inside a RelativeLayout root. inflate builds the view from
 * R.layout.item_ai_simultaneous_left and hands it to bind. bind resolves each required child or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsafen.ai.R;

public final class ItemAiSimultaneousLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aiError;

  @NonNull
  public final TextView aiLoading;

  @NonNull
  public final TextView aiMessageTextView;

  @NonNull
  public final TextView translation;

  private ItemAiSimultaneousLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aiError, @NonNull TextView aiLoading,
      @NonNull TextView aiMessageTextView, @NonNull TextView translation) {
    this.rootView = rootView;
    this.aiError = aiError;
    this.aiLoading = aiLoading;
    this.aiMessageTextView = aiMessageTextView;
    this.translation = translation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSimultaneousLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the returned row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiSimultaneousLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout params. addView then attaches it
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_ai_simultaneous_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiSimultaneousLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order ai_error, ai_loading, aiMessageTextView, translation. Breaking out
    // at the first null leaves id set to that view, so the exception names exactly the missing
    // one.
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

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemAiSimultaneousLeftBinding((RelativeLayout) rootView, aiError, aiLoading,
          aiMessageTextView, translation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
