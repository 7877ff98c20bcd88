/*
 * Base holder of latitude and longitude in degrees, with value equality at six decimal places and
 * a great-circle distance in metres.
 */
package com.melderel.com.factory.utils.EvilTransform;

import java.text.DecimalFormat;

/**
 * 地理坐标点
 */
public class GeoPointer {
  static DecimalFormat df = new DecimalFormat("0.000000");
  //纬度
  double latitude;
  //经度
  double longitude;

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any GeoPointer, subclasses included, compares by rounded coordinates only, not by class; for
    // example latitudes 31.1234564 and 31.1234559 both format as 31.123456 and count as equal.
    if (obj instanceof GeoPointer) {
      GeoPointer gp = (GeoPointer) obj;
      //坐标点相等为小数点后6位数值相同
      return df.format(latitude).equals(df.format(gp.latitude))
          && df.format(longitude).equals(df.format(gp.longitude));
    }
    return false;
  }

  @Override
  public String toString() {
    return "latitude:" + latitude + " longitude:" + longitude;
  }

  /**
   * 计算两个地理点之间的距离
   *
   * @param p 另一个地理点
   * @return 单位m
   */
  public double distance(GeoPointer p) {
    double radLat1 = latitude * Math.PI / 180;
    double radLat2 = p.latitude * Math.PI / 180;
    double a = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos((longitude - p.longitude) * Math.PI / 180)
        + Math.sin(radLat1) * Math.sin(radLat2);
    // Rounding can push a just past 1 for identical points or past -1 for opposite ones, where
    // Math.acos would return NaN; clamping yields 0 or the half-circumference instead.
    if (a > 1) {
      a = 1;
    }
    if (a < -1) {
      a = -1;
    }
    // The central angle in radians times 6371000 gives the distance in metres.
    double distance = Math.acos(a) * 6371000;
    return distance;
  }
}
