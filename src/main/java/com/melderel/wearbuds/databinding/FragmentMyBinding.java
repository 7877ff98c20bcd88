/*
 * Holds references to the twenty-six required child views of the fragment_my layout and its
 * FrameLayout root. These include an action bar, a scroll view, a user-info row, a set of
 * FrameLayout entries and their TextViews. Callers obtain an instance through inflate or bind.
 * inflate builds the view tree and passes it to bind, which resolves each ID in the order written
 * and constructs the binding only when every lookup succeeds. The first absent ID stops binding
 * with a NullPointerException carrying its resource name. All fields are final and set once, so a
 * binding describes exactly one inflated tree.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.OverNestedScrollView;
import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

/**
 * View binding for the fragment_my layout.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, the view a fragment returns when it
   * creates its view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final FrameLayout layAbout;

  @NonNull
  public final FrameLayout layAccount;

  @NonNull
  public final FrameLayout layAppInfo;

  @NonNull
  public final FrameLayout layAutoDiscovery;

  @NonNull
  public final FrameLayout layDevices;

  @NonNull
  public final FrameLayout layExtension;

  @NonNull
  public final FrameLayout layFeedback;

  @NonNull
  public final FrameLayout layGift;

  @NonNull
  public final FrameLayout layHelp;

  @NonNull
  public final FrameLayout layLanguage;

  @NonNull
  public final FrameLayout laySync;

  @NonNull
  public final LinearLayout layUserInfo;

  /**
   * If the view under scroll_view is of another type, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final OverNestedScrollView scrollView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLayDevices;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvWeight;

  /**
   * Parameter order must match the argument order at the bind call site. Many parameters share the
   * FrameLayout and TextView types, so swapping two would compile and silently bind the wrong
   * views.
   */
  private FragmentMyBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull FrameLayout layAbout, @NonNull FrameLayout layAccount,
      @NonNull FrameLayout layAppInfo, @NonNull FrameLayout layAutoDiscovery,
      @NonNull FrameLayout layDevices, @NonNull FrameLayout layExtension,
      @NonNull FrameLayout layFeedback, @NonNull FrameLayout layGift, @NonNull FrameLayout layHelp,
      @NonNull FrameLayout layLanguage, @NonNull FrameLayout laySync,
      @NonNull LinearLayout layUserInfo, @NonNull OverNestedScrollView scrollView,
      @NonNull TextView tvAbout, @NonNull TextView tvAccount, @NonNull TextView tvAge,
      @NonNull TextView tvAppInfo, @NonNull TextView tvFeedback, @NonNull TextView tvGender,
      @NonNull TextView tvHeight, @NonNull TextView tvHelp, @NonNull TextView tvLanguage,
      @NonNull TextView tvLayDevices, @NonNull TextView tvSync, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.layAbout = layAbout;
    this.layAccount = layAccount;
    this.layAppInfo = layAppInfo;
    this.layAutoDiscovery = layAutoDiscovery;
    this.layDevices = layDevices;
    this.layExtension = layExtension;
    this.layFeedback = layFeedback;
    this.layGift = layGift;
    this.layHelp = layHelp;
    this.layLanguage = layLanguage;
    this.laySync = laySync;
    this.layUserInfo = layUserInfo;
    this.scrollView = scrollView;
    this.tvAbout = tvAbout;
    this.tvAccount = tvAccount;
    this.tvAge = tvAge;
    this.tvAppInfo = tvAppInfo;
    this.tvFeedback = tvFeedback;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvHelp = tvHelp;
    this.tvLanguage = tvLanguage;
    this.tvLayDevices = tvLayDevices;
    this.tvSync = tvSync;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-derived layout params and left unattached.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the fragment's root, which bind needs, instead of
    // the parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // Attaching requires a non-null parent; with a null parent and a true flag, addView is called
    // on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; it outlives the labeled block so the error path can name
    // it.
    int id;
    // The twenty-six lookups run one after another, and any null breaks out at once. For example,
    // a missing lay_gift leaves id at R.id.lay_gift, and the lookups from lay_help onward never
    // run.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.lay_about;
      FrameLayout layAbout = ViewBindings.findChildViewById(rootView, id);
      if (layAbout == null) {
        break missingId;
      }

      id = R.id.lay_account;
      FrameLayout layAccount = ViewBindings.findChildViewById(rootView, id);
      if (layAccount == null) {
        break missingId;
      }

      id = R.id.lay_app_info;
      FrameLayout layAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (layAppInfo == null) {
        break missingId;
      }

      id = R.id.lay_auto_discovery;
      FrameLayout layAutoDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (layAutoDiscovery == null) {
        break missingId;
      }

      id = R.id.lay_devices;
      FrameLayout layDevices = ViewBindings.findChildViewById(rootView, id);
      if (layDevices == null) {
        break missingId;
      }

      id = R.id.lay_extension;
      FrameLayout layExtension = ViewBindings.findChildViewById(rootView, id);
      if (layExtension == null) {
        break missingId;
      }

      id = R.id.lay_feedback;
      FrameLayout layFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layFeedback == null) {
        break missingId;
      }

      id = R.id.lay_gift;
      FrameLayout layGift = ViewBindings.findChildViewById(rootView, id);
      if (layGift == null) {
        break missingId;
      }

      id = R.id.lay_help;
      FrameLayout layHelp = ViewBindings.findChildViewById(rootView, id);
      if (layHelp == null) {
        break missingId;
      }

      id = R.id.lay_language;
      FrameLayout layLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layLanguage == null) {
        break missingId;
      }

      id = R.id.lay_sync;
      FrameLayout laySync = ViewBindings.findChildViewById(rootView, id);
      if (laySync == null) {
        break missingId;
      }

      // layUserInfo is the only LinearLayout among the lay_ lookups, so its layout element must be
      // that type or a subclass of it.
      id = R.id.lay_user_info;
      LinearLayout layUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layUserInfo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      OverNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_app_info;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_lay_devices;
      TextView tvLayDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvLayDevices == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the FrameLayout cast requires the
      // layout root to be a FrameLayout.
      return new FragmentMyBinding((FrameLayout) rootView, actionBar, layAbout, layAccount,
          layAppInfo, layAutoDiscovery, layDevices, layExtension, layFeedback, layGift, layHelp,
          layLanguage, laySync, layUserInfo, scrollView, tvAbout, tvAccount, tvAge, tvAppInfo,
          tvFeedback, tvGender, tvHeight, tvHelp, tvLanguage, tvLayDevices, tvSync, tvWeight);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // missing ID, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
