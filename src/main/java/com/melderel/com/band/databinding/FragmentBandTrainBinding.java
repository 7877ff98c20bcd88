/*
 * Holds typed references to the views of the fragment_band_train layout, so callers reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the view tree from
 * the layout and passes its root to bind. They can also call bind directly on a tree they already
 * have. bind finds each required child by id and builds the object through the private
 * constructor. If any id is missing, it throws a NullPointerException that names the first one it
 * could not find. After construction the references never change, and getRoot hands back the
 * top-level view.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.common.widget.actionbar.ActionBarView;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * the static inflate and bind factories.
 */
public final class FragmentBandTrainBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View allDataLin1;

  @NonNull
  public final View allDataLin2;

  @NonNull
  public final FrameLayout clLog;

  @NonNull
  public final LinearLayout clTrainDate;

  @NonNull
  public final FragmentContainerView flTop;

  @NonNull
  public final ImageView imMore;

  @NonNull
  public final ImageView ivFriday;

  @NonNull
  public final ImageView ivMonday;

  @NonNull
  public final ImageView ivSaturday;

  @NonNull
  public final ImageView ivSunday;

  @NonNull
  public final ImageView ivThursday;

  @NonNull
  public final ImageView ivTuesday;

  @NonNull
  public final ImageView ivWednesday;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both parameters.
   */
  @NonNull
  public final RelativeLayout layContainer;

  @NonNull
  public final FrameLayout layTop;

  @NonNull
  public final View lin1;

  @NonNull
  public final View lin2;

  @NonNull
  public final TextView tvAllData;

  @NonNull
  public final TextView tvAllData1;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCalorieDate;

  @NonNull
  public final TextView tvCalorieDate1;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvSportsCount;

  @NonNull
  public final TextView tvStatistics;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalData;

  @NonNull
  public final TextView tvTotalData1;

  @NonNull
  public final TextView tvWeekTrain;

  @NonNull
  public final ActionBarView viewActionBar;

  /**
   * Only bind calls this. It receives views that bind has already checked for null, so it stores
   * them as given.
   */
  private FragmentBandTrainBinding(@NonNull RelativeLayout rootView, @NonNull View allDataLin1,
      @NonNull View allDataLin2, @NonNull FrameLayout clLog, @NonNull LinearLayout clTrainDate,
      @NonNull FragmentContainerView flTop, @NonNull ImageView imMore,
      @NonNull ImageView ivFriday, @NonNull ImageView ivMonday, @NonNull ImageView ivSaturday,
      @NonNull ImageView ivSunday, @NonNull ImageView ivThursday, @NonNull ImageView ivTuesday,
      @NonNull ImageView ivWednesday, @NonNull RelativeLayout layContainer,
      @NonNull FrameLayout layTop, @NonNull View lin1, @NonNull View lin2,
      @NonNull TextView tvAllData, @NonNull TextView tvAllData1, @NonNull TextView tvCalorie,
      @NonNull TextView tvCalorieDate, @NonNull TextView tvCalorieDate1, @NonNull TextView tvLog,
      @NonNull TextView tvSportsCount, @NonNull TextView tvStatistics, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalData, @NonNull TextView tvTotalData1, @NonNull TextView tvWeekTrain,
      @NonNull ActionBarView viewActionBar) {
    this.rootView = rootView;
    this.allDataLin1 = allDataLin1;
    this.allDataLin2 = allDataLin2;
    this.clLog = clLog;
    this.clTrainDate = clTrainDate;
    this.flTop = flTop;
    this.imMore = imMore;
    this.ivFriday = ivFriday;
    this.ivMonday = ivMonday;
    this.ivSaturday = ivSaturday;
    this.ivSunday = ivSunday;
    this.ivThursday = ivThursday;
    this.ivTuesday = ivTuesday;
    this.ivWednesday = ivWednesday;
    this.layContainer = layContainer;
    this.layTop = layTop;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.tvAllData = tvAllData;
    this.tvAllData1 = tvAllData1;
    this.tvCalorie = tvCalorie;
    this.tvCalorieDate = tvCalorieDate;
    this.tvCalorieDate1 = tvCalorieDate1;
    this.tvLog = tvLog;
    this.tvSportsCount = tvSportsCount;
    this.tvStatistics = tvStatistics;
    this.tvTotal = tvTotal;
    this.tvTotalData = tvTotalData;
    this.tvTotalData1 = tvTotalData1;
    this.tvWeekTrain = tvWeekTrain;
    this.viewActionBar = viewActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, so the root's layout parameters are not
    // generated from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it. Attachment is
    // always false here, because with it true inflate would return the parent instead of the
    // layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_band_train, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block and is reported by id.
    int id;
    // id always holds the id checked most recently, so after a break it names the absent view. For
    // example, if tvLog is absent, every lookup through tvCalorieDate1 succeeds, id is then set to
    // R.id.tvLog, and the message names that entry.
    missingId: {
      id = R.id.allDataLin1;
      // Searches the subtrees of rootView's children, so the root view itself is never matched by
      // any of these lookups.
      View allDataLin1 = ViewBindings.findChildViewById(rootView, id);
      if (allDataLin1 == null) {
        break missingId;
      }

      id = R.id.allDataLin2;
      View allDataLin2 = ViewBindings.findChildViewById(rootView, id);
      if (allDataLin2 == null) {
        break missingId;
      }

      id = R.id.clLog;
      // The generic return type is inferred from the variable. A view with this id but of another
      // class therefore throws ClassCastException on assignment rather than yielding null.
      FrameLayout clLog = ViewBindings.findChildViewById(rootView, id);
      if (clLog == null) {
        break missingId;
      }

      id = R.id.clTrainDate;
      LinearLayout clTrainDate = ViewBindings.findChildViewById(rootView, id);
      if (clTrainDate == null) {
        break missingId;
      }

      id = R.id.flTop;
      FragmentContainerView flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.imMore;
      ImageView imMore = ViewBindings.findChildViewById(rootView, id);
      if (imMore == null) {
        break missingId;
      }

      id = R.id.ivFriday;
      ImageView ivFriday = ViewBindings.findChildViewById(rootView, id);
      if (ivFriday == null) {
        break missingId;
      }

      id = R.id.ivMonday;
      ImageView ivMonday = ViewBindings.findChildViewById(rootView, id);
      if (ivMonday == null) {
        break missingId;
      }

      id = R.id.ivSaturday;
      ImageView ivSaturday = ViewBindings.findChildViewById(rootView, id);
      if (ivSaturday == null) {
        break missingId;
      }

      id = R.id.ivSunday;
      ImageView ivSunday = ViewBindings.findChildViewById(rootView, id);
      if (ivSunday == null) {
        break missingId;
      }

      id = R.id.ivThursday;
      ImageView ivThursday = ViewBindings.findChildViewById(rootView, id);
      if (ivThursday == null) {
        break missingId;
      }

      id = R.id.ivTuesday;
      ImageView ivTuesday = ViewBindings.findChildViewById(rootView, id);
      if (ivTuesday == null) {
        break missingId;
      }

      id = R.id.ivWednesday;
      ImageView ivWednesday = ViewBindings.findChildViewById(rootView, id);
      if (ivWednesday == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this entry can never be missing. A root that is
      // not a RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout layContainer = (RelativeLayout) rootView;

      id = R.id.lay_top;
      FrameLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.lin1;
      View lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      View lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.tvAllData;
      TextView tvAllData = ViewBindings.findChildViewById(rootView, id);
      if (tvAllData == null) {
        break missingId;
      }

      id = R.id.tvAllData1;
      TextView tvAllData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllData1 == null) {
        break missingId;
      }

      id = R.id.tvCalorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tvCalorieDate;
      TextView tvCalorieDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieDate == null) {
        break missingId;
      }

      id = R.id.tvCalorieDate1;
      TextView tvCalorieDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieDate1 == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tvSportsCount;
      TextView tvSportsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSportsCount == null) {
        break missingId;
      }

      id = R.id.tvStatistics;
      TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalData;
      TextView tvTotalData = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalData == null) {
        break missingId;
      }

      id = R.id.tvTotalData1;
      TextView tvTotalData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalData1 == null) {
        break missingId;
      }

      id = R.id.tvWeekTrain;
      TextView tvWeekTrain = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTrain == null) {
        break missingId;
      }

      // The last lookup: the constructor is reached only after every id above has been found.
      id = R.id.view_action_bar;
      ActionBarView viewActionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBar == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and layContainer end up as
      // one object.
      return new FragmentBandTrainBinding((RelativeLayout) rootView, allDataLin1, allDataLin2,
          clLog, clTrainDate, flTop, imMore, ivFriday, ivMonday, ivSaturday, ivSunday, ivThursday,
          ivTuesday, ivWednesday, layContainer, layTop, lin1, lin2, tvAllData, tvAllData1,
          tvCalorie, tvCalorieDate, tvCalorieDate1, tvLog, tvSportsCount, tvStatistics, tvTotal,
          tvTotalData, tvTotalData1, tvWeekTrain, viewActionBar);
    }
    // Turns the numeric id into its full resource name for the message. The id always names one of
    // this layout's required views, because it is assigned just before each check.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
