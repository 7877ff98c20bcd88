/*
 * Describes the smallest rectangular dial layout, whose elements stack in three centre slots (top,
 * centre, bottom) rather than in corners. The base WatchUIType reads its sizes and backgrounds to
 * build the stream to send. applyCoverMask leaves the bitmap unchanged, and alpha is stripped on
 * send.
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

public class Rect80160QFNWatchUIType extends WatchUIType {

	@Override
	int getPreviewWidth() {
		// The preview is the dial less padding on both sides: 120 − 2×4 = 112 wide and 64 − 2×4 =
		// 56 high.
		return 112;
	}

	@Override
	Bitmap getPreviewBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.dial096_preview_bg);
	}

	@Override
	Bitmap applyCoverMask(Context context, Bitmap bitmap) {
		return bitmap;
	}

	@Override
	int getPreviewHeight() {
		return 56;
	}

	@Override
	int getDialWidth() {
		return 120;
	}

	@Override
	int getDialHeight() {
		return 64;
	}

	@Override
	int getPadding() {
		return 4;
	}

	@Override
	public int getDefaultImg() {
		return R.drawable.dial096_edit_bg_default2;
	}

	@Override
	public int getElementImg(EWatchUIElementType type,
			EWatchUIElementPosition position) {
		// The position argument is ignored, so every slot gets the same drawable for a type. Both
		// (STEP, CENTER_BOTTOM) and (STEP, LEFT_TOP) give dial096_edit_function_step, even though
		// LEFT_TOP is not offered by getSupportPosition.
		switch (type) {
		case BLUETOOTH_BATTERY:
			return R.drawable.dial096_edit_function_bt_ba;
		case DATE_STYLE_1:
			return R.drawable.dial096_edit_function_date_week;
		case DATE_STYLE_2:
			return R.drawable.dial096_edit_function_week_date;
		case STEP:
			return R.drawable.dial096_edit_function_step;
		case SLEEP:
			return R.drawable.dial096_edit_function_sleep;
		case KCAL:
			return R.drawable.dial096_edit_function_calorie;
		case HEART:
			return R.drawable.dial096_edit_function_hr;
		case DISTANCE:
			return R.drawable.dial096_edit_function_distance;
		default:
			break;
		}
		// 0 is returned only for a type with no case above.
		return 0;
	}

	@Override
	public InputStream getSendInputStream(Context context, Bitmap bitmap) {
		// This layout passes removeAlpha true to the base builder.
		return super.getSendInputStream(context, bitmap, true);
	}

	@Override
	public List<EWatchUIElementPosition> getSupportPosition() {
		// Each call returns a new list of the three centre slots, top to bottom.
		List<EWatchUIElementPosition> positions = new ArrayList<EWatchUIElementPosition>();
		positions.add(EWatchUIElementPosition.CENTER_TOP);
		positions.add(EWatchUIElementPosition.CENTER_CENTER);
		positions.add(EWatchUIElementPosition.CENTER_BOTTOM);
		return positions;
	}

	@Override
	public EWatchUIType getUIType() {
		return EWatchUIType.RECT_80_160;
	}
}
