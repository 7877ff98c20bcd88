/*
 * Describes a square watch face for WatchUIType with fixed preview, dial and padding sizes, a
 * default background, and seven element positions. Unlike the centre-only layouts, getElementImg
 * picks the drawable in two steps. First the position chooses a centre, left or right image set,
 * and then the element type chooses the drawable within that set. All values are constants or
 * fresh objects, so there is no state or call order. The send stream is built by the base class
 * with the flag false.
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

public class Rect240240WatchUIType extends WatchUIType {
    @Override
    int getPreviewWidth() {
        // Preview and dial are both square. With padding 7 the sizes give dial = preview + 2 ×
        // padding, because 174 + 14 = 188 on each side.
        return 174;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // Decodes a new Bitmap on each call, and BitmapFactory returns null if the resource cannot
        // be decoded.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.rect_240_240_small_bg);
    }

    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {
        // The same Bitmap instance comes back unmasked.
        return bitmap;
    }

    @Override
    int getPreviewHeight() {
        return 174;
    }

    @Override
    int getDialWidth() {
        return 188;
    }

    @Override
    int getDialHeight() {
        return 188;
    }

    @Override
    int getPadding() {
        return 7;
    }

    @Override
    public int getDefaultImg() {
        return R.drawable.rect_240_240_a_default_bg;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // Stays 0 when the position or the type has no matching case.
        int result = 0;
        // Position is checked first and type second. A null in either one throws
        // NullPointerException at its switch.
        switch (position) {
            // All three centre positions share one set of images, so CENTER_TOP and CENTER_BOTTOM
            // give the same drawable for the same type.
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (type) {
                    case BLUETOOTH_BATTERY:
                        result = R.drawable.round_240_240_battery;
                        break;
                    case DATE_STYLE_1:
                        result = R.drawable.round_240_240_datestyle_1;
                        break;
                    case DATE_STYLE_2:
                        result = R.drawable.round_240_240_datestyle_2;
                        break;
                    case STEP:
                        result = R.drawable.round_240_240_step;
                        break;
                    case SLEEP:
                        result = R.drawable.round_240_240_sleep;
                        break;
                    case KCAL:
                        result = R.drawable.round_240_240_calorie;
                        break;
                    case HEART:
                        result = R.drawable.round_240_240_heart;
                        break;
                    case DISTANCE:
                        result = R.drawable.round_240_240_distance;
                        break;
                }
                break;
            // Both left positions share the left-side image set. For example, STEP at LEFT_BOTTOM
            // gives rect_240_240_left_step.
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (type) {
                    case BLUETOOTH_BATTERY:
                        result = R.drawable.rect_240_240_left_battery;
                        break;
                    case DATE_STYLE_1:
                        result = R.drawable.rect_240_240_left_datestyle_1;
                        break;
                    case DATE_STYLE_2:
                        result = R.drawable.rect_240_240_left_datestyle_2;
                        break;
                    case STEP:
                        result = R.drawable.rect_240_240_left_step;
                        break;
                    case SLEEP:
                        result = R.drawable.rect_240_240_left_sleep;
                        break;
                    case KCAL:
                        result = R.drawable.rect_240_240_left_calorie;
                        break;
                    case HEART:
                        result = R.drawable.rect_240_240_left_heart;
                        break;
                    case DISTANCE:
                        result = R.drawable.rect_240_240_left_distance;
                        break;
                }
                break;
            // Both right positions share the right-side image set. For example, HEART at RIGHT_TOP
            // gives rect_240_240_right_heart.
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (type) {
                    case BLUETOOTH_BATTERY:
                        result = R.drawable.rect_240_240_right_battery;
                        break;
                    case DATE_STYLE_1:
                        result = R.drawable.rect_240_240_right_datestyle_1;
                        break;
                    case DATE_STYLE_2:
                        result = R.drawable.rect_240_240_right_datestyle_2;
                        break;
                    case STEP:
                        result = R.drawable.rect_240_240_right_step;
                        break;
                    case SLEEP:
                        result = R.drawable.rect_240_240_right_sleep;
                        break;
                    case KCAL:
                        result = R.drawable.rect_240_240_right_calorie;
                        break;
                    case HEART:
                        result = R.drawable.rect_240_240_right_heart;
                        break;
                    case DISTANCE:
                        result = R.drawable.rect_240_240_right_distance;
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        // Passes false, unlike the centre-only layouts in this package, which pass true.
        return super.getSendInputStream(context, bitmap, false);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // A new list is built per call. Each of the seven positions has a case in getElementImg,
        // so any of the eight listed types in any listed slot yields a non-zero drawable.
        List<EWatchUIElementPosition> list = new ArrayList<>();
        list.add(EWatchUIElementPosition.CENTER_TOP);
        list.add(EWatchUIElementPosition.CENTER_CENTER);
        list.add(EWatchUIElementPosition.CENTER_BOTTOM);
        list.add(EWatchUIElementPosition.LEFT_TOP);
        list.add(EWatchUIElementPosition.LEFT_BOTTOM);
        list.add(EWatchUIElementPosition.RIGHT_TOP);
        list.add(EWatchUIElementPosition.RIGHT_BOTTOM);
        return list;
    }

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.RECT_240_240;
    }
}
