/*
 * Describes one rectangular watch-face layout by supplying the constants that the WatchUIType base
 * class asks for. These are the preview and dial pixel sizes, the padding, the background and
 * per-element drawables, and three centred element positions. Every method returns a constant or a
 * newly built value, so the class keeps no state and its methods can be called in any order.
 * Element images depend on the element type only, and building the outgoing stream is handed to
 * the base class with the flag set to true.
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

public class Rect135240WatchUIType extends WatchUIType {
    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    int getPreviewWidth() {
        // Together with getDialWidth 146 and getPadding 3, the sizes satisfy dial = preview + 2 ×
        // padding: 140 + 6 = 146 across and 78 + 6 = 84 down. Changing one of them alone breaks
        // this relation.
        return 140;
    }

    @Override
    Bitmap getPreviewBitmap(Context context) {
        // A new Bitmap is decoded from the resource on each call, and BitmapFactory returns null
        // if the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.dial135_edit_icon_interface_2);
    }


    //CENTER_TOP CENTER_CENTER CENTER_BOTTOM

    @Override
    public int getDefaultImg() {
        return R.drawable.dial135_edit_bg_default;
    }

    @Override
    public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
        // A type with no case below leaves this at 0. The position argument is never read, so
        // every slot gets the same image for a given type; for example, STEP gives the step
        // drawable in any slot.
        int resource = 0;
        // If type is null, this switch throws NullPointerException before any case runs.
        switch (type) {
            case BLUETOOTH_BATTERY:
                resource = R.drawable.dial135_edit_function_bt_bat;
                break;
            case DATE_STYLE_1:
                resource = R.drawable.dial135_edit_function_date_week;
                break;
            case DATE_STYLE_2:
                resource = R.drawable.dial135_edit_function_week_date;
                break;
            case STEP:
                resource = R.drawable.dial135_edit_function_step;
                break;
            case SLEEP:
                resource = R.drawable.dial135_edit_function_sleep;
                break;
            case KCAL:
                resource = R.drawable.dial135_edit_function_calorie;
                break;
            case HEART:
                resource = R.drawable.dial135_edit_function_hr;
                break;
            case DISTANCE:
                resource = R.drawable.dial135_edit_function_distance;
                break;
        }
        return resource;
    }

    @Override
    Bitmap applyCoverMask(Context context, Bitmap bitmap) {
        // No mask is drawn, and the caller gets back the same Bitmap instance it passed in.
        return bitmap;
    }

    @Override
    int getDialWidth() {
        return 146;
    }

    @Override
    int getDialHeight() {
        return 84;
    }

    @Override
    int getPadding() {
        return 3;
    }

    @Override
    int getPreviewHeight() {
        return 78;
    }

    @Override
    public InputStream getSendInputStream(Context context, Bitmap bitmap) {
        return super.getSendInputStream(context, bitmap, true);
    }

    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        // A new mutable list is built on each call, so a caller can edit it without affecting
        // later calls. The order is always top, centre, bottom.
        List<EWatchUIElementPosition> list = new ArrayList<>();
        list.add(EWatchUIElementPosition.CENTER_TOP);
        list.add(EWatchUIElementPosition.CENTER_CENTER);
        list.add(EWatchUIElementPosition.CENTER_BOTTOM);
        return list;
    }

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.RECT_135_240_QFN;
    }
}
