/*
 * Binds the simultaneous-mode screen layout to typed view references. The two inflate overloads
 * load R.layout.activity_ai_simultaneous and pass the root to bind, which callers may also call
 * directly on an existing tree. bind looks up eleven child views by id in a fixed order and builds
 * the binding through the private constructor only if all of them are found. Otherwise it throws,
 * naming the first id it could not find. The binding holds only these references.
 */
package com.calsafen.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.calsafen.ai.R;
import com.calsafen.ai.view.MessagesList;

public final class ActivityAiSimultaneousBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind's cast means the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and assigned once, so a binding keeps referring to the same views even
   * if the tree is later changed.
   */
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final ImageView btnRecording;

  @NonNull
  public final LinearLayout btnSrcLanguage;

  @NonNull
  public final ImageView btnStartSpeeck;

  @NonNull
  public final ImageView btnStopSpeeck;

  @NonNull
  public final ImageView btnText;

  @NonNull
  public final LinearLayout btnTgtLanguage;

  @NonNull
  public final MessagesList chatList;

  @NonNull
  public final TextView tvSrcLanguage;

  @NonNull
  public final TextView tvTgtLanguage;

  /**
   * Private, so a binding cannot be built from views that bind has not checked.
   */
  private ActivityAiSimultaneousBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView btnRecord,
      @NonNull ImageView btnRecording, @NonNull LinearLayout btnSrcLanguage,
      @NonNull ImageView btnStartSpeeck, @NonNull ImageView btnStopSpeeck,
      @NonNull ImageView btnText, @NonNull LinearLayout btnTgtLanguage,
      @NonNull MessagesList chatList, @NonNull TextView tvSrcLanguage,
      @NonNull TextView tvTgtLanguage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnRecord = btnRecord;
    this.btnRecording = btnRecording;
    this.btnSrcLanguage = btnSrcLanguage;
    this.btnStartSpeeck = btnStartSpeeck;
    this.btnStopSpeeck = btnStopSpeeck;
    this.btnText = btnText;
    this.btnTgtLanguage = btnTgtLanguage;
    this.chatList = chatList;
    this.tvSrcLanguage = tvSrcLanguage;
    this.tvTgtLanguage = tvTgtLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout parameters from a container.
   */
  @NonNull
  public static ActivityAiSimultaneousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiSimultaneousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_ai_simultaneous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws after the root has already joined the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAiSimultaneousBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each of the eleven lookups, so at a break it holds the id that was not
    // found.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_recording;
      ImageView btnRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnRecording == null) {
        break missingId;
      }

      id = R.id.btn_src_language;
      LinearLayout btnSrcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSrcLanguage == null) {
        break missingId;
      }

      id = R.id.btn_start_speeck;
      ImageView btnStartSpeeck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSpeeck == null) {
        break missingId;
      }

      id = R.id.btn_stop_speeck;
      ImageView btnStopSpeeck = ViewBindings.findChildViewById(rootView, id);
      if (btnStopSpeeck == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_tgt_language;
      LinearLayout btnTgtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnTgtLanguage == null) {
        break missingId;
      }

      id = R.id.chat_list;
      MessagesList chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.tv_src_language;
      TextView tvSrcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSrcLanguage == null) {
        break missingId;
      }

      id = R.id.tv_tgt_language;
      TextView tvTgtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTgtLanguage == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ActivityAiSimultaneousBinding((RelativeLayout) rootView, actionBar, btnRecord,
          btnRecording, btnSrcLanguage, btnStartSpeeck, btnStopSpeeck, btnText, btnTgtLanguage,
          chatList, tvSrcLanguage, tvTgtLanguage);
    }
    // Example: if btn_start_speeck is missing, the four earlier lookups succeed and the fifth
    // breaks with id equal to R.id.btn_start_speeck. The message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
