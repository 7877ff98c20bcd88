/*
 * Binds the item_band_setting layout into final fields: a LinearLayout root with two ImageViews
 * and two TextViews. The root is exposed through getRoot and also as layFindTheBracelet. bind
 * resolves the other four views by ID in a fixed order. It throws a NullPointerException naming
 * the first ID it does not find.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class ItemBandSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvGo;

  @NonNull
  public final ImageView imvTypeIco;

  /**
   * Same instance as rootView; bind fills it by casting the root instead of searching for an ID.
   */
  @NonNull
  public final LinearLayout layFindTheBracelet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemBandSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvGo,
      @NonNull ImageView imvTypeIco, @NonNull LinearLayout layFindTheBracelet,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imvGo = imvGo;
    this.imvTypeIco = imvTypeIco;
    this.layFindTheBracelet = layFindTheBracelet;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root for bind. parent only gives layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_band_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run imv_go, imv_type_ico, tv_title, tv_value. With only tv_value absent, three
    // lookups succeed and the message names tv_value.
    missingId: {
      id = R.id.imv_go;
      ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
      if (imvGo == null) {
        break missingId;
      }

      id = R.id.imv_type_ico;
      ImageView imvTypeIco = ViewBindings.findChildViewById(rootView, id);
      if (imvTypeIco == null) {
        break missingId;
      }

      // No lookup and no change to id here, so the root's own ID can never appear in the
      // missing-view message.
      LinearLayout layFindTheBracelet = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemBandSettingBinding((LinearLayout) rootView, imvGo, imvTypeIco,
          layFindTheBracelet, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
