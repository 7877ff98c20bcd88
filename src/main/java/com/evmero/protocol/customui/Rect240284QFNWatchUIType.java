/*
 * Supplies WatchUIType with the fixed values for a rectangular face whose elements sit in the four
 * left and right corner slots. It reuses the background, preview and element drawables of the
 * 240×280 class. Only the dial and preview widths and the send flag differ from that class.
 * getElementImg resolves the side first and then the element type. Nothing is stored, so methods
 * are independent of call order, and the stream to send comes from the base class with the flag
 * true.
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

public class Rect240284QFNWatchUIType extends WatchUIType {
    @Override
    int getPreviewWidth() {
        // With padding 10, the sizes keep dial = preview + 2 × padding: 180 + 20 = 200 across and
        // 152 + 20 = 172 down.
        return 180;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // Decodes a new Bitmap each call. The result is null if the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.rect_240_280_small_bg);
    }


    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {

        // No mask is applied, and the caller's own Bitmap is returned.
        return bitmap;
    }

    @Override
    int getPreviewHeight() {
        return 152;
    }

    @Override
    int getDialWidth() {
        return 200;
    }

    @Override
    int getDialHeight() {
        return 172;
    }

    @Override
    int getPadding() {
        return 10;
    }

    @Override
    public int getDefaultImg() {
        return R.drawable.rect_240_280_a_default_bg;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // Remains 0 for the centre positions, which have no case, and for unlisted types.
        int result = 0;
        // A null position or type throws NullPointerException at the matching switch.
        switch (position) {
            // Both left slots use the same image for each type. For example, SLEEP at LEFT_BOTTOM
            // gives rect_240_280_left_sleep.
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (type) {
                    case BLUETOOTH_BATTERY:
                        result = R.drawable.rect_240_280_left_battery1;
                        break;
                    case DATE_STYLE_1:
                        result = R.drawable.rect_240_280_left_datestyle_1;
                        break;
                    case DATE_STYLE_2:
                        result = R.drawable.rect_240_280_left_datestyle_2;
                        break;
                    case STEP:
                        result = R.drawable.rect_240_280_left_step;
                        break;
                    case SLEEP:
                        result = R.drawable.rect_240_280_left_sleep;
                        break;
                    case KCAL:
                        result = R.drawable.rect_240_280_left_calorie;
                        break;
                    case HEART:
                        result = R.drawable.rect_240_280_left_heart;
                        break;
                    case DISTANCE:
                        result = R.drawable.rect_240_280_left_distance;
                        break;
                }
                break;
            // Both right slots share images. For example, BLUETOOTH_BATTERY at RIGHT_TOP gives
            // rect_240_280_right_battery1.
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (type) {
                    case BLUETOOTH_BATTERY:
                        result = R.drawable.rect_240_280_right_battery1;
                        break;
                    case DATE_STYLE_1:
                        result = R.drawable.rect_240_280_right_datestyle_1;
                        break;
                    case DATE_STYLE_2:
                        result = R.drawable.rect_240_280_right_datestyle_2;
                        break;
                    case STEP:
                        result = R.drawable.rect_240_280_right_step;
                        break;
                    case SLEEP:
                        result = R.drawable.rect_240_280_right_sleep;
                        break;
                    case KCAL:
                        result = R.drawable.rect_240_280_right_calorie;
                        break;
                    case HEART:
                        result = R.drawable.rect_240_280_right_heart;
                        break;
                    case DISTANCE:
                        result = R.drawable.rect_240_280_right_distance;
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        // Passes true, where the 240×280 class with the same images passes false.
        return super.getSendInputStream(context, bitmap, true);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // Built fresh on each call and limited to the four corner slots that getElementImg
        // handles, so the centre slots, which would give 0, are never listed.
        List<EWatchUIElementPosition> list = new ArrayList<>();
        list.add(EWatchUIElementPosition.LEFT_TOP);
        list.add(EWatchUIElementPosition.LEFT_BOTTOM);
        list.add(EWatchUIElementPosition.RIGHT_TOP);
        list.add(EWatchUIElementPosition.RIGHT_BOTTOM);
        return list;
    }

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.RECT_240_284_QFN;
    }
}
