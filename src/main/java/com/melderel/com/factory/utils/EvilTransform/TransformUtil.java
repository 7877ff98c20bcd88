/*
 * Supplies the offset between WGS and GCJ coordinates: delta evaluates the two series transformLat
 * and transformLon around a fixed origin and scales their results into degrees, while outOfChina
 * marks the region where callers skip the offset.
 */
package com.melderel.com.factory.utils.EvilTransform;

/**
 * 特殊加密转换算法<br/>
 * 用于在WGS与GCJ地理坐标系中转换<br/>
 */
public class TransformUtil {
  /**
   * 纬度计算转换
   */
  public static double transformLat(double lat, double lon) {
    // For inputs (0, 0) every sine and square-root term vanishes and the result is -100.0;
    // transformLon gives 300.0 for the same inputs.
    double ret = -100.0 + 2.0 * lat + 3.0 * lon + 0.2 * lon * lon + 0.1 * lat * lon + 0.2 * Math
        .sqrt(Math.abs(lat));
    ret += (20.0 * Math.sin(6.0 * lat * Math.PI) + 20.0 * Math.sin(2.0 * lat * Math.PI)) * 2.0
        / 3.0;
    ret += (20.0 * Math.sin(lon * Math.PI) + 40.0 * Math.sin(lon / 3.0 * Math.PI)) * 2.0 / 3.0;
    ret += (160.0 * Math.sin(lon / 12.0 * Math.PI) + 320 * Math.sin(lon * Math.PI / 30.0)) * 2.0
        / 3.0;
    return ret;
  }

  /**
   * 经度计算转换
   */
  public static double transformLon(double lat, double lon) {
    double ret = 300.0 + lat + 2.0 * lon + 0.1 * lat * lat + 0.1 * lat * lon + 0.1 * Math
        .sqrt(Math.abs(lat));
    ret += (20.0 * Math.sin(6.0 * lat * Math.PI) + 20.0 * Math.sin(2.0 * lat * Math.PI)) * 2.0
        / 3.0;
    ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
    ret += (150.0 * Math.sin(lat / 12.0 * Math.PI) + 300.0 * Math.sin(lat / 30.0 * Math.PI)) * 2.0
        / 3.0;
    return ret;
  }

  /**
   * WGS坐标系与GCJ坐标系偏移量
   *
   * @return 纬度与经度的偏移量
   */
  public static double[] delta(double lat, double lon) {
    double dLat, dLon;
    final double PI = 3.1415926535897932384626;
    // 长半轴与第一偏心率平方
    final double a = 6378137.0;
    final double ee = 0.00669342162296594323;

    // Both series receive the longitude offset from 105 as their first argument and the latitude
    // offset from 35 as their second, so their parameter named lat carries the longitude offset
    // here.
    dLat = transformLat(lon - 105.0, lat - 35.0);
    dLon = transformLon(lon - 105.0, lat - 35.0);
    double radLat = lat / 180.0 * PI;
    double magic = Math.sin(radLat);
    magic = 1 - ee * magic * magic;
    double sqrtMagic = Math.sqrt(magic);
    // Each offset becomes degrees by dividing by a radius of curvature at this latitude times
    // π/180: a(1-ee)/(1-ee·sin²φ)^1.5 for latitude, and a/√(1-ee·sin²φ) times cos φ for longitude.
    dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * PI);
    dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * PI);
    return new double[] { dLat, dLon };
  }

  /**
   * 是否在中国境外
   */
  public static boolean outOfChina(double lat, double lon) {
    // A rectangular box test: longitude 150 at latitude 40 gives true, while a point exactly on
    // 72.004 counts as inside.
    if (lon < 72.004 || lon > 137.8347) {
      return true;
    }
    if (lat < 0.8293 || lat > 55.8271) {
      return true;
    }
    return false;
  }
}
