/*
 * Supplies the fixed layout data that WatchUIType needs for one rectangular watch face. It gives
 * the preview and dial pixel sizes and padding, the background drawable, a drawable for each
 * element type, and the three centre positions elements may occupy. No fields exist, and every
 * method returns a constant or a fresh object, so calls are independent. getElementImg maps only
 * on element type, and getSendInputStream hands the bitmap to the base class with the flag true.
 */
package com.evmero.protocol.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmero.protocol.R;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Rect172320WatchUIType extends WatchUIType {
    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    int getPreviewWidth() {
        // The sizes satisfy dial = preview + 2 × padding with padding 6: 238 + 12 = 250 across and
        // 128 + 12 = 140 down.
        return 238;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // Decodes a new Bitmap per call. BitmapFactory gives null when the resource cannot be
        // decoded.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.dial147_preview_bg);
    }

    //CENTER_TOP CENTER_CENTER CENTER_BOTTOM
    @Override
    public int getDefaultImg() {
        return R.drawable.dial147_edit_bg_default;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // A type that has no case leaves the result at 0. Every position gets the same drawable,
        // because position is never read.
        int resource = 0;
        // A null type throws NullPointerException here.
        switch (type) {
            case BLUETOOTH_BATTERY:
                resource = R.drawable.dial147_edit_function_bt_ba;
                break;
            case DATE_STYLE_1:
                resource = R.drawable.dial147_edit_function_date_week;
                break;
            case DATE_STYLE_2:
                resource = R.drawable.dial147_edit_function_week_date;
                break;
            case STEP:
                resource = R.drawable.dial147_edit_function_step;
                break;
            case SLEEP:
                resource = R.drawable.dial147_edit_function_sleep;
                break;
            case KCAL:
                resource = R.drawable.dial147_edit_function_calorie;
                break;
            case HEART:
                resource = R.drawable.dial147_edit_function_hr;
                break;
            case DISTANCE:
                resource = R.drawable.dial147_edit_function_distance;
                break;
        }
        return resource;
    }

    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {
        // No masking happens, and the caller receives the very Bitmap it supplied.
        return bitmap;
    }

    @Override
    int getDialWidth() {
        return 250;
    }

    @Override
    int getDialHeight() {
        return 140;
    }

    @Override
    int getPadding() {
        return 6;
    }

    @Override
    int getPreviewHeight() {
        return 128;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        // The third argument is true, matching the 135- and 167-wide classes.
        return super.getSendInputStream(context, bitmap, true);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // The list is newly allocated per call, so callers may modify it. It lists top, centre and
        // bottom in that order.
        List<EWatchUIElementPosition> list = new ArrayList<>();
        list.add(EWatchUIElementPosition.CENTER_TOP);
        list.add(EWatchUIElementPosition.CENTER_CENTER);
        list.add(EWatchUIElementPosition.CENTER_BOTTOM);
        return list;
    }

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.RECT_172_320_QFN;
    }
}
