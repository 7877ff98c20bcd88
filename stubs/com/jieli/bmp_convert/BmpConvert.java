// Stand-in for the JieLi image converter (bmp_convert, vendor AAR, not served): picture to watch format.
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BmpConvert {
    /**
     * Writes the image at srcPath as the watch's picture format to destPath: width and height (2 bytes LE
     * each), then RGB565 pixels LE. The type is the watch's image kind and only recorded here.
     */
    public void bitmapConvert(int type, String srcPath, String destPath, OnConvertListener listener) {
        listener.onStart(srcPath);
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            listener.onStop(false, destPath);
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(destPath))) {
            out.write(new byte[]{(byte) w, (byte) (w >> 8), (byte) h, (byte) (h >> 8)});
            for (int p : pixels) {
                int rgb = ((p >> 8) & 0xf800) | ((p >> 5) & 0x07e0) | ((p >> 3) & 0x001f);
                out.write(rgb);
                out.write(rgb >> 8);
            }
        } catch (IOException e) {
            listener.onStop(false, destPath);
            return;
        }
        listener.onStop(true, destPath);
    }
}
