/*
 * DBFlow table model for splash-screen ad data, persisted column by column through
 * SplashInfo_Table. build turns the stored fields into a SplashAdCard and caches that card on the
 * instance. equals compares every persisted field, while hashCode uses only id; the two stay
 * consistent because equal objects always share an id.
 */
package com.melderel.com.factory.model.db;

import com.melderel.com.factory.model.card.SplashAdCard;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

@Table(database = AppDatabase.class)
public class SplashInfo extends BaseModel {
  /**
   * Plain primary key with no auto-increment, so the caller must set it before saving; an unset id
   * stays 0.
   */
  @PrimaryKey
  private long id;

  private String fileName;//文件名

  private long startTime;//开机开始时间

  private long updatedDate;//图片更新时间


  /**
   * 1开机广告结束时间
   * 2闪屏图片URL
   * 3广告跳转类型
   * 4广告跳转链接
   * 5广告显示时长
   */
  private long endTime;

  private String adsImgUrl;

  private int adsJumpType;

  private String adsJumpLink;

  private int adsCountDown;

  /**
   * Not a column in SplashInfo_Table. It only holds the card that build creates.
   */
  private SplashAdCard card;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getUpdatedDate() {
    return updatedDate;
  }

  public void setUpdatedDate(long updatedDate) {
    this.updatedDate = updatedDate;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public String getAdsImgUrl() {
    return adsImgUrl;
  }

  public void setAdsImgUrl(String adsImgUrl) {
    this.adsImgUrl = adsImgUrl;
  }

  public int getAdsJumpType() {
    return adsJumpType;
  }

  public void setAdsJumpType(int adsJumpType) {
    this.adsJumpType = adsJumpType;
  }

  public String getAdsJumpLink() {
    return adsJumpLink;
  }

  public void setAdsJumpLink(String adsJumpLink) {
    this.adsJumpLink = adsJumpLink;
  }

  public int getAdsCountDown() {
    return adsCountDown;
  }

  public void setAdsCountDown(int adsCountDown) {
    this.adsCountDown = adsCountDown;
  }

  /**
   * Creates the card once from the current fields and returns that same instance afterwards.
   * Setter calls made after the first build are therefore not reflected in the returned card.
   */
  public SplashAdCard build() {
    if (card == null) {
      card = new SplashAdCard(fileName, startTime, endTime, updatedDate, adsImgUrl, adsJumpType, adsJumpLink,
          adsCountDown);
    }
    return card;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SplashInfo that = (SplashInfo) o;
    return id == that.id &&
            updatedDate == that.updatedDate &&
            startTime == that.startTime &&
            endTime == that.endTime &&
            adsJumpType == that.adsJumpType &&
            adsCountDown == that.adsCountDown &&
            Objects.equals(fileName, that.fileName) &&
            Objects.equals(adsImgUrl, that.adsImgUrl) &&
            Objects.equals(adsJumpLink, that.adsJumpLink);
  }

  /**
   * Hashes only id, which every equal pair shares, so it stays consistent with the wider field
   * comparison in equals.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id);
  }
}
