/*
 * Holds typed references to the views of the fragment_supply_account_info layout, whose root is an
 * OverNestedScrollView. A caller either calls inflate, which creates the layout and passes it to
 * bind, or calls bind directly on a view tree already built from that layout. bind looks up every
 * field by id in a fixed order and constructs the holder only when all of them are found. The
 * first id that is not found stops the lookup with a NullPointerException naming that resource, so
 * a returned holder never has a null field.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderel.com.common.widget.OverNestedScrollView;
import com.melderel.com.common.widget.edittext.UserInfoEditText;
import com.melderel.wearbuds.R;

public final class FragmentSupplyAccountInfoBinding implements ViewBinding {
  @NonNull
  private final OverNestedScrollView rootView;

  /**
   * Every public field is final and is assigned once from bind, which never passes null, so
   * callers can use the fields without null checks.
   */
  @NonNull
  public final ImageView btnContinue;

  @NonNull
  public final Button btnGenderMan;

  @NonNull
  public final Button btnGenderSecrecy;

  @NonNull
  public final Button btnGenderWoman;

  @NonNull
  public final LinearLayout clAccount;

  @NonNull
  public final FrameLayout clAge;

  @NonNull
  public final FrameLayout clCheckNumber;

  @NonNull
  public final FrameLayout clUserHeight;

  @NonNull
  public final FrameLayout clUserWeight;

  @NonNull
  public final UserInfoEditText etAge;

  @NonNull
  public final UserInfoEditText etName;

  @NonNull
  public final UserInfoEditText etUserHeight;

  @NonNull
  public final UserInfoEditText etUserWeight;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final View vAge;

  @NonNull
  public final View vUserHeight;

  @NonNull
  public final View vUserWeight;

  /**
   * Private, so bind is the only way to create an instance, and the all-found guarantee cannot be
   * skipped.
   */
  private FragmentSupplyAccountInfoBinding(@NonNull OverNestedScrollView rootView,
      @NonNull ImageView btnContinue, @NonNull Button btnGenderMan,
      @NonNull Button btnGenderSecrecy, @NonNull Button btnGenderWoman,
      @NonNull LinearLayout clAccount, @NonNull FrameLayout clAge,
      @NonNull FrameLayout clCheckNumber, @NonNull FrameLayout clUserHeight,
      @NonNull FrameLayout clUserWeight, @NonNull UserInfoEditText etAge,
      @NonNull UserInfoEditText etName, @NonNull UserInfoEditText etUserHeight,
      @NonNull UserInfoEditText etUserWeight, @NonNull TextView tvRegisterTitle,
      @NonNull View vAge, @NonNull View vUserHeight, @NonNull View vUserWeight) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGenderMan = btnGenderMan;
    this.btnGenderSecrecy = btnGenderSecrecy;
    this.btnGenderWoman = btnGenderWoman;
    this.clAccount = clAccount;
    this.clAge = clAge;
    this.clCheckNumber = clCheckNumber;
    this.clUserHeight = clUserHeight;
    this.clUserWeight = clUserWeight;
    this.etAge = etAge;
    this.etName = etName;
    this.etUserHeight = etUserHeight;
    this.etUserWeight = etUserWeight;
    this.tvRegisterTitle = tvRegisterTitle;
    this.vAge = vAge;
    this.vUserHeight = vUserHeight;
    this.vUserWeight = vUserWeight;
  }

  @Override
  @NonNull
  public OverNestedScrollView getRoot() {
    // Returns the narrowed OverNestedScrollView type, so callers need no cast to use the scroll
    // container.
    return rootView;
  }

  @NonNull
  public static FragmentSupplyAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is neither attached nor given layout params from a container, so
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupplyAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so LayoutInflater uses it only to build layout params and
    // returns the layout root itself rather than the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_supply_account_info, parent, false);
    // Precondition: when attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupplyAccountInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the last id tried survives a break and names the view
    // that was missing.
    int id;
    // Each null lookup breaks out of this block; reaching the return inside it means all 17 views
    // were found.
    missingId: {
      id = R.id.btn_continue;
      // findViewById infers the declared type, so a view with this id but of another class fails
      // with ClassCastException here rather than being reported as missing.
      ImageView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_GenderMan;
      Button btnGenderMan = rootView.findViewById(id);
      if (btnGenderMan == null) {
        break missingId;
      }

      id = R.id.btn_GenderSecrecy;
      Button btnGenderSecrecy = rootView.findViewById(id);
      if (btnGenderSecrecy == null) {
        break missingId;
      }

      id = R.id.btn_GenderWoman;
      Button btnGenderWoman = rootView.findViewById(id);
      if (btnGenderWoman == null) {
        break missingId;
      }

      id = R.id.clAccount;
      LinearLayout clAccount = rootView.findViewById(id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.clAge;
      FrameLayout clAge = rootView.findViewById(id);
      if (clAge == null) {
        break missingId;
      }

      id = R.id.clCheckNumber;
      FrameLayout clCheckNumber = rootView.findViewById(id);
      if (clCheckNumber == null) {
        break missingId;
      }

      id = R.id.clUserHeight;
      FrameLayout clUserHeight = rootView.findViewById(id);
      if (clUserHeight == null) {
        break missingId;
      }

      id = R.id.clUserWeight;
      FrameLayout clUserWeight = rootView.findViewById(id);
      if (clUserWeight == null) {
        break missingId;
      }

      id = R.id.etAge;
      UserInfoEditText etAge = rootView.findViewById(id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etName;
      UserInfoEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etUserHeight;
      UserInfoEditText etUserHeight = rootView.findViewById(id);
      if (etUserHeight == null) {
        break missingId;
      }

      id = R.id.etUserWeight;
      UserInfoEditText etUserWeight = rootView.findViewById(id);
      if (etUserWeight == null) {
        break missingId;
      }

      id = R.id.tvRegisterTitle;
      TextView tvRegisterTitle = rootView.findViewById(id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      id = R.id.vAge;
      View vAge = rootView.findViewById(id);
      if (vAge == null) {
        break missingId;
      }

      id = R.id.vUserHeight;
      View vUserHeight = rootView.findViewById(id);
      if (vUserHeight == null) {
        break missingId;
      }

      id = R.id.vUserWeight;
      View vUserWeight = rootView.findViewById(id);
      if (vUserWeight == null) {
        break missingId;
      }

      // The cast assumes the bound root is an OverNestedScrollView; binding any other root type
      // throws ClassCastException even after every lookup succeeded.
      return new FragmentSupplyAccountInfoBinding((OverNestedScrollView) rootView, btnContinue,
          btnGenderMan, btnGenderSecrecy, btnGenderWoman, clAccount, clAge, clCheckNumber,
          clUserHeight, clUserWeight, etAge, etName, etUserHeight, etUserWeight, tvRegisterTitle,
          vAge, vUserHeight, vUserWeight);
    }
    // Reached only through a break. For example, if clAge is absent, id still holds R.id.clAge and
    // getResourceName returns a name ending in id/clAge.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
