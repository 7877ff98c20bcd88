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

/**
 * Layout for RECT_172_320_QFN. Its preview, background and element images all come from the
 * dial147 drawable set.
 */
public class Rect172320WatchUIType extends WatchUIType {
    @Override
    @SuppressWarnings({"SuspiciousNameCombination", "UnnecessaryLocalVariable"})
    int getPreviewWidth() {
        // The preview plus padding on both sides gives the dial size. The width is 238 + 2×6 = 250
        // and the height is 128 + 2×6 = 140, so change them together.
        final int getPreviewWidth = 238;
        return getPreviewWidth;
    }

    @SuppressWarnings({"UnusedAssignment", "UnnecessaryLocalVariable"})
    @Override
    Bitmap getPreviewBitmap(Context context) {
        Bitmap bitmap = null;
        // Decoded again on every call. The result is null if the resource cannot be decoded.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dial147_preview_bg);
        return bitmap;
    }

    //CENTER_TOP CENTER_CENTER CENTER_BOTTOM
    @Override
    public int getDefaultImg() {
        int resource = R.drawable.dial147_edit_bg_default;
        return resource;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // Remains 0 for any type without a case, and the position is not consulted. A null type
        // throws NullPointerException.
        int resource = 0;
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
        // No cover mask for this shape, so the input is returned as is.
        return bitmap;
    }

    @Override
    int getDialWidth() {
        int dialWidth = 250;
        return dialWidth;
    }

    @Override
    int getDialHeight() {
        int dialHeight = 140;
        return dialHeight;
    }

    @Override
    int getPadding() {
        return 6;
    }

    @Override
    int getPreviewHeight() {
        final int previewHeight = 128;
        return previewHeight;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        // Passes true, as the other _QFN types do.
        return super.getSendInputStream(context, bitmap, true);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // A new list on each call, so it is safe for callers to modify.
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
