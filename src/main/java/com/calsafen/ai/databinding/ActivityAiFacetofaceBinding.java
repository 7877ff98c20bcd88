/*
 * Binds the face-to-face screen layout to typed view references. Both inflate overloads load
 * R.layout.activity_ai_facetoface and pass the root to bind. Callers that already hold an inflated
 * tree can call bind directly. bind looks up twelve child views by id in a fixed order, then
 * passes them with the root to the private constructor. If any id is absent, bind throws an
 * exception naming the first missing one. The resulting object only holds references to the views
 * and keeps no other state.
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

public final class ActivityAiFacetofaceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to RelativeLayout, so a root of any
   * other type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding always refers to the
   * views found by the single bind call that created it.
   */
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView btnEarphone;

  @NonNull
  public final ImageView btnEarphoneSel;

  @NonNull
  public final ImageView btnPhone;

  @NonNull
  public final ImageView btnPhoneSel;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final LinearLayout btnSrcLanguage;

  @NonNull
  public final LinearLayout btnTgtLanguage;

  @NonNull
  public final MessagesList chatList;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvSrcLanguage;

  @NonNull
  public final TextView tvTgtLanguage;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivityAiFacetofaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView btnEarphone,
      @NonNull ImageView btnEarphoneSel, @NonNull ImageView btnPhone,
      @NonNull ImageView btnPhoneSel, @NonNull ImageView btnRecord,
      @NonNull LinearLayout btnSrcLanguage, @NonNull LinearLayout btnTgtLanguage,
      @NonNull MessagesList chatList, @NonNull LinearLayout llBottom,
      @NonNull TextView tvSrcLanguage, @NonNull TextView tvTgtLanguage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnEarphone = btnEarphone;
    this.btnEarphoneSel = btnEarphoneSel;
    this.btnPhone = btnPhone;
    this.btnPhoneSel = btnPhoneSel;
    this.btnRecord = btnRecord;
    this.btnSrcLanguage = btnSrcLanguage;
    this.btnTgtLanguage = btnTgtLanguage;
    this.chatList = chatList;
    this.llBottom = llBottom;
    this.tvSrcLanguage = tvSrcLanguage;
    this.tvTgtLanguage = tvTgtLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree. With no parent, the inflater has no container to build the root's
   * layout parameters from.
   */
  @NonNull
  public static ActivityAiFacetofaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiFacetofaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so the parent only supplies layout parameters and
    // the explicit addView below does any attaching. A caller passing attachToParent true must
    // therefore also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_facetoface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is checked after it may already have been added to the parent, so a missing id
    // throws while the root stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAiFacetofaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Before each lookup, id is reassigned to the id about to be searched, so at any break it
    // holds the id that failed. Views found so far exist only inside this block until they reach
    // the constructor.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_earphone;
      ImageView btnEarphone = ViewBindings.findChildViewById(rootView, id);
      if (btnEarphone == null) {
        break missingId;
      }

      id = R.id.btn_earphone_sel;
      ImageView btnEarphoneSel = ViewBindings.findChildViewById(rootView, id);
      if (btnEarphoneSel == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      ImageView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_phone_sel;
      ImageView btnPhoneSel = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneSel == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_src_language;
      LinearLayout btnSrcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSrcLanguage == null) {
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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      // Reached only when all twelve lookups have returned a view.
      return new ActivityAiFacetofaceBinding((RelativeLayout) rootView, actionBar, btnEarphone,
          btnEarphoneSel, btnPhone, btnPhoneSel, btnRecord, btnSrcLanguage, btnTgtLanguage,
          chatList, llBottom, tvSrcLanguage, tvTgtLanguage);
    }
    // Example: if btn_phone is absent but action_bar, btn_earphone and btn_earphone_sel were
    // found, id still holds R.id.btn_phone. The message names that resource, and the three views
    // already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so a missing view can be told apart from other null errors
    // only by this message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
