// Stand-in for the JieLi image converter (bmp_convert, vendor AAR, not served): conversion events.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String path);
    void onStop(boolean isSuccess, String destPath);
}
