/*
 * A point in the GCJ coordinate system with two ways back to WGS: toWGSPointer subtracts the
 * TransformUtil offset once, while toExactWGSPointer searches for the WGS point whose forward
 * conversion lands on this one.
 */
package com.melderel.com.factory.utils.EvilTransform;

/**
 * 表示国测局（GCJ）坐标系的点
 */
public class GCJPointer extends GeoPointer {
  public GCJPointer() {

  }

  public GCJPointer(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * 近似转换为WGS地理坐标
   */
  public WGSPointer toWGSPointer() {
    if (TransformUtil.outOfChina(latitude, longitude)) {
      return new WGSPointer(latitude, longitude);
    }
    // The offset is evaluated at the GCJ coordinates themselves rather than at the unknown WGS
    // ones, which is why this result is only approximate.
    double[] delta = TransformUtil.delta(latitude, longitude);
    double dLat = delta[0],
        dLon = delta[1];
    return new WGSPointer(latitude - dLat, longitude - dLon);
  }

  /**
   * 用迭代法转换
   */
  public WGSPointer toExactWGSPointer() {
    double initDelta = 0.01;//初始勘探范围
    double threshold = 0.000001;//每次迭代精度
    double dLat = initDelta, dLon = initDelta;
    // The search box spans 0.01 degrees either side of this point, so the first midpoint tried is
    // the point itself and only answers within that box can be found.
    double mLat = latitude - dLat, mLon = longitude - dLon;
    double pLat = latitude + dLat, pLon = longitude + dLon;

    int maxInteration = 30;//最大迭代次数
    double wgsLatitude, wgsLongitude;

    int i = 0;
    WGSPointer wgsPointer = null;

    for (i = 0; i < maxInteration; i++) {
      wgsLatitude = (mLat + pLat) / 2;
      wgsLongitude = (mLon + pLon) / 2;

      wgsPointer = new WGSPointer(wgsLatitude, wgsLongitude);

      GCJPointer gcjPointer = wgsPointer.toGCJPointer();
      double latDiff = gcjPointer.getLatitude() - getLatitude();
      double lonDiff = gcjPointer.getLongitude() - getLongitude();
      if (Math.abs(latDiff) < threshold && Math.abs(lonDiff) < threshold) {
        break;
      }
      System.out.println(latDiff + ":" + lonDiff);

      // A converted value above the target means the WGS guess is too high, so the upper bound
      // moves down to it; each round halves the box, and the last midpoint is returned even if 30
      // rounds pass without meeting the threshold.
      if (latDiff > 0) {
        pLat = wgsLatitude;
      } else {
        mLat = wgsLatitude;
      }
      if (lonDiff > 0) {
        pLon = wgsLongitude;
      } else {
        mLon = wgsLongitude;
      }

    }

    return wgsPointer;
  }

}
