/*
 * Provides the WatchUIType base class with the fixed values for one rectangular dial. These are
 * the preview and dial sizes, the padding, a default background, a drawable per element type, and
 * three centre slots. It reuses the dial167 drawables and the same sizes and type constant as the
 * 167×240 class. It keeps no state, so every method can be called at any time, and the send stream
 * comes from the base class with the flag true.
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

public class Rect200320WatchUIType extends WatchUIType {
    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    int getPreviewWidth() {
        // Padding 6 gives dial = preview + 2 × padding: 187 + 12 = 199 across and 130 + 12 = 142
        // down.
        return 187;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // A new Bitmap is decoded on every call, and the result is null if decoding fails.
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.dial167_preview_bg);
    }

    //CENTER_TOP CENTER_CENTER CENTER_BOTTOM
    @Override
    public int getDefaultImg() {
        return R.drawable.dial167_edit_bg_default1;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // The result stays 0 for any type without a case. The position is ignored, so all three
        // slots share each image, and a null type throws NullPointerException at the switch.
        int resource = 0;
        switch (type) {
            case BLUETOOTH_BATTERY:
                resource = R.drawable.dial167_edit_function_bt_bat;
                break;
            case DATE_STYLE_1:
                resource = R.drawable.dial167_edit_function_date_week;
                break;
            case DATE_STYLE_2:
                resource = R.drawable.dial167_edit_function_week_date;
                break;
            case STEP:
                resource = R.drawable.dial167_edit_function_step;
                break;
            case SLEEP:
                resource = R.drawable.dial167_edit_function_sleep;
                break;
            case KCAL:
                resource = R.drawable.dial167_edit_function_calorie;
                break;
            case HEART:
                resource = R.drawable.dial167_edit_function_hr;
                break;
            case DISTANCE:
                resource = R.drawable.dial167_edit_function_distance;
                break;
        }
        return resource;
    }

    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {
        // Returns the argument itself, with no mask applied.
        return bitmap;
    }

    @Override
    int getDialWidth() {
        return 199;
    }

    @Override
    int getDialHeight() {
        return 142;
    }

    @Override
    int getPadding() {
        return 6;
    }

    @Override
    int getPreviewHeight() {
        return 130;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        // The base class is asked to build the stream with the flag set to true.
        return super.getSendInputStream(context, bitmap, true);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // A fresh list is built per call in the order top, centre, bottom, so changes made by a
        // caller do not persist.
        List<EWatchUIElementPosition> list = new ArrayList<>();
        list.add(EWatchUIElementPosition.CENTER_TOP);
        list.add(EWatchUIElementPosition.CENTER_CENTER);
        list.add(EWatchUIElementPosition.CENTER_BOTTOM);
        return list;
    }

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.RECT_167_240_QFN;
    }
}
