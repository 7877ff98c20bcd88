/*
 * Describes one rectangular dial layout for the image pipeline in WatchUIType. It supplies the
 * dial and preview sizes, the padding, the preview background and the default and per-element
 * drawable ids. It also offers four corner slots for elements. The base getSendInputStream reads
 * these values, runs applyCoverMask and hands the result to DialImageUtil; this layout passes the
 * bitmap through unmasked and sends with removeAlpha true.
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

public class Rect240286QFNWatchUIType extends WatchUIType {

	@Override
	int getPreviewWidth() {
		// The preview size is the dial size less the padding on both sides: 201 − 2×10 = 181 wide
		// and 172 − 2×10 = 152 high.
		return 181;
	}

	@Override
	Bitmap getPreviewBitmap(Context context) {
		// The background is decoded from resources again on every call; nothing is cached.
		return BitmapFactory.decodeResource(context.getResources(),R.drawable.rect_240_280_small_bg);
	}

	@Override
	Bitmap applyCoverMask(Context context, Bitmap bitmap) {
		// No mask is applied for this shape, so the caller's bitmap reaches DialImageUtil at
		// whatever size it was given.
		return bitmap;
	}

	@Override
	int getPreviewHeight() {
		return 152;
	}

	@Override
	int getDialWidth() {
		return 201;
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
	public int getElementImg(EWatchUIElementType type,
			EWatchUIElementPosition position) {
		// Top and bottom slots on the same side share one drawable, and only the side picks the
		// variant: (HEART, RIGHT_BOTTOM) and (HEART, RIGHT_TOP) both give
		// rect_240_280_right_heart.
		switch (position) {
		case LEFT_TOP:
		case LEFT_BOTTOM:
			switch (type) {
			case BLUETOOTH_BATTERY:
				return R.drawable.rect_240_280_left_battery1;
			case DATE_STYLE_1:
				return R.drawable.rect_240_280_left_datestyle_1;
			case DATE_STYLE_2:
				return R.drawable.rect_240_280_left_datestyle_2;
			case STEP:
				return R.drawable.rect_240_280_left_step;
			case SLEEP:
				return R.drawable.rect_240_280_left_sleep;
			case KCAL:
				return R.drawable.rect_240_280_left_calorie;
			case HEART:
				return R.drawable.rect_240_280_left_heart;
			case DISTANCE:
				return R.drawable.rect_240_280_left_distance;
			default:
				break;
			}
			break;
		case RIGHT_TOP:
		case RIGHT_BOTTOM:
			switch (type) {
			case BLUETOOTH_BATTERY:
				return R.drawable.rect_240_280_right_battery1;
			case DATE_STYLE_1:
				return R.drawable.rect_240_280_right_datestyle_1;
			case DATE_STYLE_2:
				return R.drawable.rect_240_280_right_datestyle_2;
			case STEP:
				return R.drawable.rect_240_280_right_step;
			case SLEEP:
				return R.drawable.rect_240_280_right_sleep;
			case KCAL:
				return R.drawable.rect_240_280_right_calorie;
			case HEART:
				return R.drawable.rect_240_280_right_heart;
			case DISTANCE:
				return R.drawable.rect_240_280_right_distance;
			default:
				break;
			}
			break;

		// CENTER positions, which getSupportPosition does not offer here, fall through to the 0
		// below, as does any type not listed above.
		default:
			break;
		}
		return 0;
	}

	@Override
	public InputStream getSendInputStream(Context context, Bitmap bitmap) {
		// This layout passes removeAlpha true, where the one-argument base method passes false.
		return super.getSendInputStream(context, bitmap, true);
	}

	@Override
	public List<EWatchUIElementPosition> getSupportPosition() {
		// A new list is built on each call, so a caller that changes it affects no later result;
		// isSupportPosition scans it by value.
		List<EWatchUIElementPosition> positions = new ArrayList<EWatchUIElementPosition>();
		positions.add(EWatchUIElementPosition.LEFT_TOP);
		positions.add(EWatchUIElementPosition.LEFT_BOTTOM);
		positions.add(EWatchUIElementPosition.RIGHT_TOP);
		positions.add(EWatchUIElementPosition.RIGHT_BOTTOM);
		return positions;
	}

	@Override
	public EWatchUIType getUIType() {
		return EWatchUIType.RECT_240_286_QFN;
	}
}
