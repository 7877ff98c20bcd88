// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): encoder of a custom watch-face image.
package com.evmero.protocol.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class DialImageUtil {
    private DialImageUtil() {
    }

    /**
     * The file of a custom watch face: the background scaled to the dial size, then the preview with
     * the background drawn into it inside the padding; every pixel RGB565 little-endian, or ARGB8888
     * when alpha is kept.
     */
    public static InputStream createSendInputStream(Bitmap dial, Bitmap preview, int dialHeight, int dialWidth, int previewHeight, int previewWidth,
                                                    int padding, boolean removeAlpha) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, Bitmap.createScaledBitmap(dial, dialWidth, dialHeight, true), removeAlpha);
        Bitmap small = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        if (preview != null) canvas.drawBitmap(Bitmap.createScaledBitmap(preview, previewWidth, previewHeight, true), 0, 0, null);
        canvas.drawBitmap(dial, null, new Rect(padding, padding, previewWidth - padding, previewHeight - padding), null);
        write(out, small, removeAlpha);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, Bitmap bitmap, boolean removeAlpha) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int p : pixels) {
            if (removeAlpha) {
                int rgb = ((p >> 8) & 0xf800) | ((p >> 5) & 0x07e0) | ((p >> 3) & 0x001f);
                out.write(rgb);
                out.write(rgb >> 8);
            } else {
                out.write(p);
                out.write(p >> 8);
                out.write(p >> 16);
                out.write(p >> 24);
            }
        }
    }
}
