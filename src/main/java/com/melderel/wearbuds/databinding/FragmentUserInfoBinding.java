/*
 * Maps the user-info layout's views to typed fields so callers use them without lookups. Either
 * inflate overload reads the layout and passes its root to bind. bind looks up each of the
 * twenty-three child views by id, in field order, and hands them to the private constructor with
 * the root cast to ScrollView. The object holds no other state, and the fields never change after
 * construction, so one instance stays tied to one inflated view tree.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melderel.wearbuds.R;

/**
 * Holds the views of fragment_user_info; bind throws rather than return an instance with a missing view.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to ScrollView only after every child
   * lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSignOut;

  /**
   * Each lay* LinearLayout below is followed by its tv* TextView, and bind looks them up in this
   * same order.
   */
  @NonNull
  public final LinearLayout layAllBind;

  @NonNull
  public final LinearLayout layChangePassword;

  @NonNull
  public final LinearLayout layAccount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final LinearLayout layUserName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout layGender;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final LinearLayout layAge;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final LinearLayout layTall;

  @NonNull
  public final TextView tvTall;

  @NonNull
  public final LinearLayout layWeight;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final LinearLayout layCounty;

  @NonNull
  public final TextView tvCounty;

  @NonNull
  public final LinearLayout layTownCity;

  @NonNull
  public final TextView tvTownCity;

  @NonNull
  public final LinearLayout layStreetAddress;

  @NonNull
  public final TextView tvStreetAddress;

  @NonNull
  public final LinearLayout layPostCode;

  @NonNull
  public final TextView tvPostCode;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private FragmentUserInfoBinding(@NonNull ScrollView rootView, @NonNull Button btSignOut, @NonNull LinearLayout layAllBind, @NonNull LinearLayout layChangePassword, @NonNull LinearLayout layAccount, @NonNull TextView tvAccount, @NonNull LinearLayout layUserName, @NonNull TextView tvUserName, @NonNull LinearLayout layGender, @NonNull TextView tvGender, @NonNull LinearLayout layAge, @NonNull TextView tvAge, @NonNull LinearLayout layTall, @NonNull TextView tvTall, @NonNull LinearLayout layWeight, @NonNull TextView tvWeight, @NonNull LinearLayout layCounty, @NonNull TextView tvCounty, @NonNull LinearLayout layTownCity, @NonNull TextView tvTownCity, @NonNull LinearLayout layStreetAddress, @NonNull TextView tvStreetAddress, @NonNull LinearLayout layPostCode, @NonNull TextView tvPostCode) {
    this.rootView = rootView;
    this.btSignOut = btSignOut;
    this.layAllBind = layAllBind;
    this.layChangePassword = layChangePassword;
    this.layAccount = layAccount;
    this.tvAccount = tvAccount;
    this.layUserName = layUserName;
    this.tvUserName = tvUserName;
    this.layGender = layGender;
    this.tvGender = tvGender;
    this.layAge = layAge;
    this.tvAge = tvAge;
    this.layTall = layTall;
    this.tvTall = tvTall;
    this.layWeight = layWeight;
    this.tvWeight = tvWeight;
    this.layCounty = layCounty;
    this.tvCounty = tvCounty;
    this.layTownCity = layTownCity;
    this.tvTownCity = tvTownCity;
    this.layStreetAddress = layStreetAddress;
    this.tvStreetAddress = tvStreetAddress;
    this.layPostCode = layPostCode;
    this.tvPostCode = tvPostCode;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view comes back detached and the caller must add it somewhere.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout's own layout parameters resolve against it, but
    // attachToRoot is false so the call returns the layout root and not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException; the
    // one-argument overload passes false and never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labelled block used as a forward jump: any missing view breaks out, skips the return and
    // falls through to the exception below.
    missingId: {
      id = R.id.bt_sign_out;
      // findChildViewById searches the tree below rootView, so these views may be nested inside
      // other layouts rather than being direct children.
      Button btSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btSignOut == null) {
        break missingId;
      }

      id = R.id.lay_all_bind;
      LinearLayout layAllBind = ViewBindings.findChildViewById(rootView, id);
      if (layAllBind == null) {
        break missingId;
      }

      id = R.id.lay_change_password;
      LinearLayout layChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layChangePassword == null) {
        break missingId;
      }

      id = R.id.lay_account;
      LinearLayout layAccount = ViewBindings.findChildViewById(rootView, id);
      if (layAccount == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.lay_user_name;
      LinearLayout layUserName = ViewBindings.findChildViewById(rootView, id);
      if (layUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.lay_gender;
      LinearLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.lay_age;
      LinearLayout layAge = ViewBindings.findChildViewById(rootView, id);
      if (layAge == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.lay_tall;
      LinearLayout layTall = ViewBindings.findChildViewById(rootView, id);
      if (layTall == null) {
        break missingId;
      }

      id = R.id.tv_tall;
      TextView tvTall = ViewBindings.findChildViewById(rootView, id);
      if (tvTall == null) {
        break missingId;
      }

      id = R.id.lay_weight;
      LinearLayout layWeight = ViewBindings.findChildViewById(rootView, id);
      if (layWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.lay_county;
      LinearLayout layCounty = ViewBindings.findChildViewById(rootView, id);
      if (layCounty == null) {
        break missingId;
      }

      id = R.id.tv_county;
      TextView tvCounty = ViewBindings.findChildViewById(rootView, id);
      if (tvCounty == null) {
        break missingId;
      }

      id = R.id.lay_town_city;
      LinearLayout layTownCity = ViewBindings.findChildViewById(rootView, id);
      if (layTownCity == null) {
        break missingId;
      }

      id = R.id.tv_town_city;
      TextView tvTownCity = ViewBindings.findChildViewById(rootView, id);
      if (tvTownCity == null) {
        break missingId;
      }

      id = R.id.lay_street_address;
      LinearLayout layStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (layStreetAddress == null) {
        break missingId;
      }

      id = R.id.tv_street_address;
      TextView tvStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStreetAddress == null) {
        break missingId;
      }

      id = R.id.lay_post_code;
      LinearLayout layPostCode = ViewBindings.findChildViewById(rootView, id);
      if (layPostCode == null) {
        break missingId;
      }

      id = R.id.tv_post_code;
      TextView tvPostCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCode == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view; a root of any other type throws
      // ClassCastException here.
      return new FragmentUserInfoBinding((ScrollView) rootView, btSignOut, layAllBind, layChangePassword, layAccount, tvAccount, layUserName, tvUserName, layGender, tvGender, layAge, tvAge, layTall, tvTall, layWeight, tvWeight, layCounty, tvCounty, layTownCity, tvTownCity, layStreetAddress, tvStreetAddress, layPostCode, tvPostCode);
    }
    // Turns the int id into its full resource name, e.g. a failed tv_age lookup gives a name
    // ending in id/tv_age; an id unknown to these resources throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException carrying that name, not as a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
