/*
 * Binds the views of the fragment_band_train_content layout to final typed fields. That layout has
 * a RelativeLayout root holding image views, text views, a table with a row, and a heart chart
 * view. inflate builds the tree from the layout and passes its root to bind; bind can also be
 * called on an existing tree. bind looks up twenty-four child ids in a fixed order and throws with
 * the resource name of the first one not found. Only when all are present does it pass every view
 * to the private constructor.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;
import com.melderel.com.band.widget.HeartChartView;

/**
 * An instance can only come from inflate or bind, and its fields are final, so each reference
 * stays fixed for the life of the object.
 */
public final class FragmentBandTrainContentBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout, returned by getRoot and not exposed as a field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvCalImg;

  @NonNull
  public final ImageView imvDisImg;

  @NonNull
  public final ImageView imvHeart;

  @NonNull
  public final ImageView imvSpeedImg;

  @NonNull
  public final ImageView imvTimeImg;

  @NonNull
  public final RelativeLayout layAvgSpeed;

  /**
   * Holds the root itself, not a child, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout layContent;

  @NonNull
  public final RelativeLayout layHeartRate;

  @NonNull
  public final TableLayout laySport;

  @NonNull
  public final TableRow layTbTop;

  @NonNull
  public final TextView tvAvgHeart;

  @NonNull
  public final TextView tvAvgHeartTip;

  @NonNull
  public final TextView tvAvgHeartUnit;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final TextView tvCalTip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvDisTip;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedTip;

  @NonNull
  public final TextView tvSportType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeStartEnd;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final HeartChartView viewHeartChart;

  /**
   * Private, so each view passed in has already passed bind's null check.
   */
  private FragmentBandTrainContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvCalImg, @NonNull ImageView imvDisImg, @NonNull ImageView imvHeart,
      @NonNull ImageView imvSpeedImg, @NonNull ImageView imvTimeImg,
      @NonNull RelativeLayout layAvgSpeed, @NonNull RelativeLayout layContent,
      @NonNull RelativeLayout layHeartRate, @NonNull TableLayout laySport,
      @NonNull TableRow layTbTop, @NonNull TextView tvAvgHeart, @NonNull TextView tvAvgHeartTip,
      @NonNull TextView tvAvgHeartUnit, @NonNull TextView tvCal, @NonNull TextView tvCalTip,
      @NonNull TextView tvDate, @NonNull TextView tvDis, @NonNull TextView tvDisTip,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedTip, @NonNull TextView tvSportType,
      @NonNull TextView tvTime, @NonNull TextView tvTimeStartEnd, @NonNull TextView tvTimeTip,
      @NonNull HeartChartView viewHeartChart) {
    this.rootView = rootView;
    this.imvCalImg = imvCalImg;
    this.imvDisImg = imvDisImg;
    this.imvHeart = imvHeart;
    this.imvSpeedImg = imvSpeedImg;
    this.imvTimeImg = imvTimeImg;
    this.layAvgSpeed = layAvgSpeed;
    this.layContent = layContent;
    this.layHeartRate = layHeartRate;
    this.laySport = laySport;
    this.layTbTop = layTbTop;
    this.tvAvgHeart = tvAvgHeart;
    this.tvAvgHeartTip = tvAvgHeartTip;
    this.tvAvgHeartUnit = tvAvgHeartUnit;
    this.tvCal = tvCal;
    this.tvCalTip = tvCalTip;
    this.tvDate = tvDate;
    this.tvDis = tvDis;
    this.tvDisTip = tvDisTip;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTip = tvSpeedTip;
    this.tvSportType = tvSportType;
    this.tvTime = tvTime;
    this.tvTimeStartEnd = tvTimeStartEnd;
    this.tvTimeTip = tvTimeTip;
    this.viewHeartChart = viewHeartChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandTrainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so nothing is attached and no parent-based layout parameters
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandTrainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view is always the layout's
    // own root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_band_train_content, parent, false);
    // A null parent combined with attachToParent set to true throws a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandTrainContentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block and is reported by id.
    int id;
    // After a break, id still holds the id whose lookup returned null, and the code after the
    // block reports it.
    missingId: {
      id = R.id.imv_cal_img;
      // The search covers every depth below the root's children but not the root, so each id here
      // must sit somewhere inside the root.
      ImageView imvCalImg = ViewBindings.findChildViewById(rootView, id);
      if (imvCalImg == null) {
        break missingId;
      }

      id = R.id.imv_dis_img;
      ImageView imvDisImg = ViewBindings.findChildViewById(rootView, id);
      if (imvDisImg == null) {
        break missingId;
      }

      id = R.id.imv_heart;
      ImageView imvHeart = ViewBindings.findChildViewById(rootView, id);
      if (imvHeart == null) {
        break missingId;
      }

      id = R.id.imv_speed_img;
      ImageView imvSpeedImg = ViewBindings.findChildViewById(rootView, id);
      if (imvSpeedImg == null) {
        break missingId;
      }

      id = R.id.imv_time_img;
      ImageView imvTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (imvTimeImg == null) {
        break missingId;
      }

      id = R.id.lay_avg_speed;
      RelativeLayout layAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layAvgSpeed == null) {
        break missingId;
      }

      // Taken from the cast root without a lookup, so it has no failure path of its own. A root of
      // another class throws ClassCastException here, after the six lookups above have succeeded.
      RelativeLayout layContent = (RelativeLayout) rootView;

      id = R.id.lay_heart_rate;
      RelativeLayout layHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (layHeartRate == null) {
        break missingId;
      }

      id = R.id.lay_sport;
      TableLayout laySport = ViewBindings.findChildViewById(rootView, id);
      if (laySport == null) {
        break missingId;
      }

      id = R.id.lay_tb_top;
      // The row is found by id like the others, even though it may be nested inside the table
      // found just before, because the search reaches all descendants.
      TableRow layTbTop = ViewBindings.findChildViewById(rootView, id);
      if (layTbTop == null) {
        break missingId;
      }

      id = R.id.tv_avg_heart;
      TextView tvAvgHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeart == null) {
        break missingId;
      }

      id = R.id.tv_avg_heart_tip;
      TextView tvAvgHeartTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeartTip == null) {
        break missingId;
      }

      id = R.id.tv_avg_heart_unit;
      TextView tvAvgHeartUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeartUnit == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      TextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tv_cal_tip;
      TextView tvCalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCalTip == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      TextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_dis_tip;
      TextView tvDisTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDisTip == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_tip;
      TextView tvSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTip == null) {
        break missingId;
      }

      id = R.id.tv_sport_type;
      TextView tvSportType = ViewBindings.findChildViewById(rootView, id);
      if (tvSportType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_start_end;
      TextView tvTimeStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStartEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.view_heart_chart;
      // If the layout declares a different view class under this id, the inferred cast to
      // HeartChartView throws ClassCastException rather than producing null.
      HeartChartView viewHeartChart = ViewBindings.findChildViewById(rootView, id);
      if (viewHeartChart == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The root is cast again, so rootView
      // and layContent are one object.
      return new FragmentBandTrainContentBinding((RelativeLayout) rootView, imvCalImg, imvDisImg,
          imvHeart, imvSpeedImg, imvTimeImg, layAvgSpeed, layContent, layHeartRate, laySport,
          layTbTop, tvAvgHeart, tvAvgHeartTip, tvAvgHeartUnit, tvCal, tvCalTip, tvDate, tvDis,
          tvDisTip, tvSpeed, tvSpeedTip, tvSportType, tvTime, tvTimeStartEnd, tvTimeTip,
          viewHeartChart);
    }
    // Resolves the failing id to its resource name, so the message shows a readable identifier
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception guarantees that no returned binding ever has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
