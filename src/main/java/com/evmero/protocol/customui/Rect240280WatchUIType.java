/*
 * Gives WatchUIType the fixed data for a rectangular watch face whose elements sit only in the
 * four left and right corner positions. getElementImg picks an image set by side and then a
 * drawable by element type. The two positions on a side share one set. The class holds no state,
 * and each method returns a constant or a new object. The outgoing stream is built by the base
 * class with the flag false.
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

public class Rect240280WatchUIType extends WatchUIType {

    @Override
    int getPreviewWidth() {
        // Padding 10 gives dial = preview + 2 × padding: 178 + 20 = 198 across and 152 + 20 = 172
        // down.
        return 178;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // A new Bitmap is decoded on every call, and the result is null if BitmapFactory cannot
        // decode the resource.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.rect_240_280_small_bg);
    }

    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {
        // Returns the given Bitmap itself, with no mask.
        return bitmap;
    }

    @Override
    int getPreviewHeight() {
        return 152;
    }

    @Override
    int getDialWidth() {
        return 198;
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
        // Stays 0 for any centre position, since those have no case below, and for any type with
        // no case.
        int result = 0;
        // A null position, or a null type in an inner switch, throws NullPointerException.
        switch (position) {
            // Top and bottom on the left share images. For example, KCAL at LEFT_TOP gives
            // rect_240_280_left_calorie.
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
            // The right side mirrors the left. For example, DISTANCE at RIGHT_BOTTOM gives
            // rect_240_280_right_distance.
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
        // The flag is false here, as in the square 240 layout.
        return super.getSendInputStream(context, bitmap, false);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // A new list is built per call with exactly the four corner positions handled by
        // getElementImg. Centre slots are never offered, which matters because getElementImg would
        // give 0 for them.
        List<EWatchUIElementPosition> list = new ArrayList<>();
        list.add(EWatchUIElementPosition.LEFT_TOP);
        list.add(EWatchUIElementPosition.LEFT_BOTTOM);
        list.add(EWatchUIElementPosition.RIGHT_TOP);
        list.add(EWatchUIElementPosition.RIGHT_BOTTOM);
        return list;
    }

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.RECT_240_280;
    }
}
