/*
 * Describes a rectangular watch face for the WatchUIType base class using fixed preview, dial and
 * padding sizes, one default background, and one drawable per element type. Each getter returns a
 * constant or a new object, so there is no shared state and no call order. Element images ignore
 * the slot, only the three centre positions are offered, and the stream to send is built by the
 * base class with the flag true.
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

public class Rect167240WatchUIType extends WatchUIType {
    @Override
    int getPreviewWidth() {
        // With getPadding 6, the sizes satisfy dial = preview + 2 × padding: 187 + 12 = 199 across
        // and 130 + 12 = 142 down.
        return 187;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // Each call decodes a new Bitmap, and the result is null if BitmapFactory cannot decode
        // the resource.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.dial167_preview_bg);
    }

    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {
        // The input Bitmap is passed through unchanged as the same instance.
        return bitmap;
    }

    @Override
    int getPreviewHeight() {
        return 130;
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
    public int getDefaultImg() {
        return R.drawable.dial167_edit_bg_default1;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // Any type without a case stays 0. The position is never consulted, and a null type makes
        // the switch throw NullPointerException.
        int result = 0;
        switch (type) {
            case BLUETOOTH_BATTERY:
                result = R.drawable.dial167_edit_function_bt_bat;
                break;
            case DATE_STYLE_1:
                result = R.drawable.dial167_edit_function_date_week;
                break;
            case DATE_STYLE_2:
                result = R.drawable.dial167_edit_function_week_date;
                break;
            case STEP:
                result = R.drawable.dial167_edit_function_step;
                break;
            case SLEEP:
                result = R.drawable.dial167_edit_function_sleep;
                break;
            case KCAL:
                result = R.drawable.dial167_edit_function_calorie;
                break;
            case HEART:
                result = R.drawable.dial167_edit_function_hr;
                break;
            case DISTANCE:
                result = R.drawable.dial167_edit_function_distance;
                break;
        }
        return result;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        // Delegates to the base class with the flag true, as the other centre-slot layouts here
        // do.
        return super.getSendInputStream(context, bitmap, true);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // A new list is built per call, so caller edits do not carry over. Its three entries match
        // the slots that getElementImg serves, since that method gives the same image to any slot.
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
