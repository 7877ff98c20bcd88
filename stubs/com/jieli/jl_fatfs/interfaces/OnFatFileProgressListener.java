// Stand-in for the JieLi FAT file SDK (jl_fatfs, vendor AAR, not served): progress of a file operation, result 0 = done.
package com.jieli.jl_fatfs.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String path);
    void onProgress(float progress);
    void onStop(int result);
}
