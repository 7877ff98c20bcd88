/*
 * Binds the message input bar: attachment button, record button, two send icons, the text field, a
 * send button and two spacers. Unlike a row binding, inflate needs a parent, inflates the layout
 * straight into it, and then binds the parent itself. The binding's root is therefore the existing
 * container, not a new view. bind checks the eight ids in order and throws on the first one that
 * is absent.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsafen.ai.R;
import com.calsafen.ai.view.audio.RecordButton;

public final class ViewMessageInputBinding implements ViewBinding {
  /**
   * This is whatever view was given to bind; when created through inflate it is the parent
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton attachmentButton;

  @NonNull
  public final Space attachmentButtonSpace;

  @NonNull
  public final RecordButton audioInputTv;

  @NonNull
  public final ImageView audioSendButton;

  @NonNull
  public final ImageView keyboardSendButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageButton messageSendButton;

  @NonNull
  public final Space sendButtonSpace;

  private ViewMessageInputBinding(@NonNull View rootView, @NonNull ImageButton attachmentButton,
      @NonNull Space attachmentButtonSpace, @NonNull RecordButton audioInputTv,
      @NonNull ImageView audioSendButton, @NonNull ImageView keyboardSendButton,
      @NonNull EditText messageInput, @NonNull ImageButton messageSendButton,
      @NonNull Space sendButtonSpace) {
    this.rootView = rootView;
    this.attachmentButton = attachmentButton;
    this.attachmentButtonSpace = attachmentButtonSpace;
    this.audioInputTv = audioInputTv;
    this.audioSendButton = audioSendButton;
    this.keyboardSendButton = keyboardSendButton;
    this.messageInput = messageInput;
    this.messageSendButton = messageSendButton;
    this.sendButtonSpace = sendButtonSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is both the inflation target and the bind root, so a null parent fails here with
    // the message "parent" instead of deeper inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views to parent. Its
    // return value is not needed because bind searches parent directly.
    inflater.inflate(R.layout.view_message_input, parent);
    // Binding parent means the lookups below search all of parent's descendants, not just the
    // freshly inflated views.
    return bind(parent);
  }

  @NonNull
  public static ViewMessageInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Eight ids are resolved in declaration order. The first null lookup jumps past the
    // constructor call, so the exception reports that id and none of the later ones are tried.
    missingId: {
      id = R.id.attachmentButton;
      ImageButton attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = R.id.attachmentButtonSpace;
      Space attachmentButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButtonSpace == null) {
        break missingId;
      }

      id = R.id.audioInputTv;
      // The view found under audioInputTv is assigned as a RecordButton; a view of another class
      // there fails with ClassCastException on this assignment.
      RecordButton audioInputTv = ViewBindings.findChildViewById(rootView, id);
      if (audioInputTv == null) {
        break missingId;
      }

      id = R.id.audioSendButton;
      ImageView audioSendButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSendButton == null) {
        break missingId;
      }

      id = R.id.keyboardSendButton;
      ImageView keyboardSendButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSendButton == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messageSendButton;
      ImageButton messageSendButton = ViewBindings.findChildViewById(rootView, id);
      if (messageSendButton == null) {
        break missingId;
      }

      id = R.id.sendButtonSpace;
      Space sendButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonSpace == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root here.
      return new ViewMessageInputBinding(rootView, attachmentButton, attachmentButtonSpace,
          audioInputTv, audioSendButton, keyboardSendButton, messageInput, messageSendButton,
          sendButtonSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
