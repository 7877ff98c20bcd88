/*
 * Binds the fragment_band_sync_language view tree, whose LinearLayout root holds an action bar,
 * eleven radio buttons, a radio group and a tip text, to fourteen final fields. inflate builds the
 * tree and passes it to bind. bind resolves each ID in declaration order and constructs the
 * binding only if none is absent. The first missing ID ends the lookup with a NullPointerException
 * carrying that ID's resource name. Fields are assigned once and never change, so one instance
 * stays tied to one inflated tree.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.common.widget.actionbar.ActionBarView;
import com.melderel.wearbuds.R;

/**
 * View binding for the fragment_band_sync_language layout.
 */
public final class FragmentBandSyncLanguageBinding implements ViewBinding {
  /**
   * Unlike the other fields the root is private; callers get it through getRoot, typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final RadioButton rbAr;

  @NonNull
  public final RadioButton rbDe;

  @NonNull
  public final RadioButton rbEn;

  @NonNull
  public final RadioButton rbEs;

  @NonNull
  public final RadioButton rbFr;

  @NonNull
  public final RadioButton rbIt;

  @NonNull
  public final RadioButton rbJa;

  @NonNull
  public final RadioButton rbKo;

  @NonNull
  public final RadioButton rbTr;

  @NonNull
  public final RadioButton rbZh;

  @NonNull
  public final RadioButton rbZhRtw;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so instances come only from bind, after all fourteen children have passed the null
   * checks.
   */
  private FragmentBandSyncLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull RadioButton rbAr, @NonNull RadioButton rbDe,
      @NonNull RadioButton rbEn, @NonNull RadioButton rbEs, @NonNull RadioButton rbFr,
      @NonNull RadioButton rbIt, @NonNull RadioButton rbJa, @NonNull RadioButton rbKo,
      @NonNull RadioButton rbTr, @NonNull RadioButton rbZh, @NonNull RadioButton rbZhRtw,
      @NonNull RadioGroup rgLanguage, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rbAr = rbAr;
    this.rbDe = rbDe;
    this.rbEn = rbEn;
    this.rbEs = rbEs;
    this.rbFr = rbFr;
    this.rbIt = rbIt;
    this.rbJa = rbJa;
    this.rbKo = rbKo;
    this.rbTr = rbTr;
    this.rbZh = rbZh;
    this.rbZhRtw = rbZhRtw;
    this.rgLanguage = rgLanguage;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSyncLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSyncLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent while still returning the root itself.
    View root = inflater.inflate(R.layout.fragment_band_sync_language, parent, false);
    // A true flag with a null parent would fail at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSyncLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found,
    // and buttons after a missing one are never searched.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rb_ar;
      RadioButton rbAr = ViewBindings.findChildViewById(rootView, id);
      if (rbAr == null) {
        break missingId;
      }

      id = R.id.rb_de;
      RadioButton rbDe = ViewBindings.findChildViewById(rootView, id);
      if (rbDe == null) {
        break missingId;
      }

      id = R.id.rb_en;
      RadioButton rbEn = ViewBindings.findChildViewById(rootView, id);
      if (rbEn == null) {
        break missingId;
      }

      id = R.id.rb_es;
      RadioButton rbEs = ViewBindings.findChildViewById(rootView, id);
      if (rbEs == null) {
        break missingId;
      }

      id = R.id.rb_fr;
      RadioButton rbFr = ViewBindings.findChildViewById(rootView, id);
      if (rbFr == null) {
        break missingId;
      }

      id = R.id.rb_it;
      RadioButton rbIt = ViewBindings.findChildViewById(rootView, id);
      if (rbIt == null) {
        break missingId;
      }

      id = R.id.rb_ja;
      RadioButton rbJa = ViewBindings.findChildViewById(rootView, id);
      if (rbJa == null) {
        break missingId;
      }

      id = R.id.rb_ko;
      RadioButton rbKo = ViewBindings.findChildViewById(rootView, id);
      if (rbKo == null) {
        break missingId;
      }

      id = R.id.rb_tr;
      RadioButton rbTr = ViewBindings.findChildViewById(rootView, id);
      if (rbTr == null) {
        break missingId;
      }

      id = R.id.rb_zh;
      RadioButton rbZh = ViewBindings.findChildViewById(rootView, id);
      if (rbZh == null) {
        break missingId;
      }

      id = R.id.rb_zh_rtw;
      RadioButton rbZhRtw = ViewBindings.findChildViewById(rootView, id);
      if (rbZhRtw == null) {
        break missingId;
      }

      // The group is looked up after all eleven radio buttons, so a missing button is reported
      // before a missing group.
      id = R.id.rg_language;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type; a different root throws
      // ClassCastException here.
      return new FragmentBandSyncLanguageBinding((LinearLayout) rootView, actionBar, rbAr, rbDe,
          rbEn, rbEs, rbFr, rbIt, rbJa, rbKo, rbTr, rbZh, rbZhRtw, rgLanguage, tvTip);
    }
    // Reached only after a break; resolves the saved id, for example R.id.rb_zh_rtw, to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
