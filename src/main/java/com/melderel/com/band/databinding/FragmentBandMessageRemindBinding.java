/*
 * Binds the views of the fragment_band_message_remind layout to typed fields: an ActionBarView, a
 * ButtonK, nine check boxes, two layouts and four text views. Callers either inflate the layout,
 * whose root then goes straight to bind, or call bind on a root they already hold. bind looks each
 * view up by id, one after another, and builds the binding only once all seventeen are found.
 * Otherwise it throws, naming the first id it could not find, and no partial binding is returned.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.com.common.widget.button.ButtonK;

public final class FragmentBandMessageRemindBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind obtains it by casting the root passed
   * in, not by an id lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ButtonK btServiceAuthorize;

  /**
   * The nine CheckBox fields are each found by their own id and none is optional, so dropping any
   * one from the layout makes bind throw.
   */
  @NonNull
  public final CheckBox cbFacebook;

  @NonNull
  public final CheckBox cbInstagram;

  @NonNull
  public final CheckBox cbKakaotalk;

  @NonNull
  public final CheckBox cbLine;

  @NonNull
  public final CheckBox cbMessageRemind;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final CheckBox cbTwitter;

  @NonNull
  public final CheckBox cbWeChat;

  @NonNull
  public final CheckBox cbWhatUp;

  @NonNull
  public final RelativeLayout layDaemon;

  /**
   * Found by the lay_state id rather than taken from the root, so the layout must give some view
   * under the root that id.
   */
  @NonNull
  public final FrameLayout layState;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvDaemonTitle;

  @NonNull
  public final TextView tvServiceAuthorize;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Only bind constructs this, after checking all seventeen views, so no field is null on a built
   * instance.
   */
  private FragmentBandMessageRemindBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ButtonK btServiceAuthorize,
      @NonNull CheckBox cbFacebook, @NonNull CheckBox cbInstagram, @NonNull CheckBox cbKakaotalk,
      @NonNull CheckBox cbLine, @NonNull CheckBox cbMessageRemind, @NonNull CheckBox cbOther,
      @NonNull CheckBox cbTwitter, @NonNull CheckBox cbWeChat, @NonNull CheckBox cbWhatUp,
      @NonNull RelativeLayout layDaemon, @NonNull FrameLayout layState,
      @NonNull TextView tvContent2, @NonNull TextView tvDaemonTitle,
      @NonNull TextView tvServiceAuthorize, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btServiceAuthorize = btServiceAuthorize;
    this.cbFacebook = cbFacebook;
    this.cbInstagram = cbInstagram;
    this.cbKakaotalk = cbKakaotalk;
    this.cbLine = cbLine;
    this.cbMessageRemind = cbMessageRemind;
    this.cbOther = cbOther;
    this.cbTwitter = cbTwitter;
    this.cbWeChat = cbWeChat;
    this.cbWhatUp = cbWhatUp;
    this.layDaemon = layDaemon;
    this.layState = layState;
    this.tvContent2 = tvContent2;
    this.tvDaemonTitle = tvDaemonTitle;
    this.tvServiceAuthorize = tvServiceAuthorize;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandMessageRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated tree stays detached and its root's XML layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandMessageRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; adding the view by hand keeps the value
    // passed to bind equal to the inflated layout's root rather than the parent. Passing true with
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_band_message_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandMessageRemindBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each check stores the id before searching, so breaking out of this labeled block leaves id
    // on the view that was missing. Example: if both cb_line and tv_title_1 are absent, cb_line is
    // checked sixth and tv_title_1 last, so the error names cb_line.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_service_authorize;
      ButtonK btServiceAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (btServiceAuthorize == null) {
        break missingId;
      }

      id = R.id.cb_facebook;
      CheckBox cbFacebook = ViewBindings.findChildViewById(rootView, id);
      if (cbFacebook == null) {
        break missingId;
      }

      id = R.id.cb_instagram;
      CheckBox cbInstagram = ViewBindings.findChildViewById(rootView, id);
      if (cbInstagram == null) {
        break missingId;
      }

      id = R.id.cb_kakaotalk;
      CheckBox cbKakaotalk = ViewBindings.findChildViewById(rootView, id);
      if (cbKakaotalk == null) {
        break missingId;
      }

      id = R.id.cb_line;
      CheckBox cbLine = ViewBindings.findChildViewById(rootView, id);
      if (cbLine == null) {
        break missingId;
      }

      id = R.id.cb_message_remind;
      CheckBox cbMessageRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbMessageRemind == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox cbOther = ViewBindings.findChildViewById(rootView, id);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.cb_twitter;
      CheckBox cbTwitter = ViewBindings.findChildViewById(rootView, id);
      if (cbTwitter == null) {
        break missingId;
      }

      id = R.id.cb_we_chat;
      CheckBox cbWeChat = ViewBindings.findChildViewById(rootView, id);
      if (cbWeChat == null) {
        break missingId;
      }

      id = R.id.cb_what_up;
      CheckBox cbWhatUp = ViewBindings.findChildViewById(rootView, id);
      if (cbWhatUp == null) {
        break missingId;
      }

      id = R.id.lay_daemon;
      RelativeLayout layDaemon = ViewBindings.findChildViewById(rootView, id);
      if (layDaemon == null) {
        break missingId;
      }

      id = R.id.lay_state;
      FrameLayout layState = ViewBindings.findChildViewById(rootView, id);
      if (layState == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_daemon_title;
      TextView tvDaemonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDaemonTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_authorize;
      TextView tvServiceAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAuthorize == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups, so a root of another type throws
      // ClassCastException only once every view has been found.
      return new FragmentBandMessageRemindBinding((FrameLayout) rootView, actionBar,
          btServiceAuthorize, cbFacebook, cbInstagram, cbKakaotalk, cbLine, cbMessageRemind, cbOther,
          cbTwitter, cbWeChat, cbWhatUp, layDaemon, layState, tvContent2, tvDaemonTitle,
          tvServiceAuthorize, tvTitle1);
    }
    // getResourceName yields the id's full name in package:type/entry form, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
