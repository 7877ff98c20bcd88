/*
 * Describes the larger rectangular dial layout: it gives sizes, padding, backgrounds and the
 * drawables that the base WatchUIType uses to build the image stream to send. Elements go in four
 * corner slots, each with a left or right drawable variant ending in l or r. applyCoverMask does
 * nothing here. getSendInputStream asks the base to strip alpha (removeAlpha true) before
 * DialImageUtil builds the stream.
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

public class Rect320380QFNWatchUIType extends WatchUIType {

	@Override
	int getPreviewWidth() {
		// The padding is wider than on the 240-wide layouts, and the preview is still the dial
		// less padding on both sides: 268 − 2×14 = 240 wide and 230 − 2×14 = 202 high.
		return 240;
	}

	@Override
	Bitmap getPreviewBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.dial_preview_bg_320_1);
	}

	@Override
	Bitmap applyCoverMask(Context context, Bitmap bitmap) {
		// The bitmap is returned unchanged; no scaling or masking happens for this rectangular
		// shape.
		return bitmap;
	}

	@Override
	int getPreviewHeight() {
		return 202;
	}

	@Override
	int getDialWidth() {
		return 268;
	}

	@Override
	int getDialHeight() {
		return 230;
	}

	@Override
	int getPadding() {
		return 14;
	}

	@Override
	public int getDefaultImg() {
		return R.drawable.dial_edit_bg_default_320;
	}

	@Override
	public int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position) {
		// LEFT_TOP and LEFT_BOTTOM share the _320l drawables, and the right slots share the _320r
		// ones. For example, (KCAL, RIGHT_TOP) gives dial_edit_function_calorie_320r.
		switch (position) {
		case LEFT_TOP:
		case LEFT_BOTTOM:
			switch (type) {
			case BLUETOOTH_BATTERY:
				return R.drawable.dial_edit_function_bt_ba_320l;
			case DATE_STYLE_1:
				return R.drawable.dial_edit_function_date_320l;
			case DATE_STYLE_2:
				return R.drawable.dial_edit_function_date2_320l;
			case STEP:
				return R.drawable.dial_edit_function_step_320l;
			case SLEEP:
				return R.drawable.dial_edit_function_sleep_320l;
			case KCAL:
				return R.drawable.dial_edit_function_calorie_320l;
			case HEART:
				return R.drawable.dial_edit_function_hr_320l;
			case DISTANCE:
				return R.drawable.dial_edit_function_distance_320l;
			default:
				break;
			}
			break;
		case RIGHT_TOP:
		case RIGHT_BOTTOM:
			switch (type) {
			case BLUETOOTH_BATTERY:
				return R.drawable.dial_edit_function_bt_ba_320r;
			case DATE_STYLE_1:
				return R.drawable.dial_edit_function_date_320r;
			case DATE_STYLE_2:
				return R.drawable.dial_edit_function_date2_320r;
			case STEP:
				return R.drawable.dial_edit_function_step_320r;
			case SLEEP:
				return R.drawable.dial_edit_function_sleep_320r;
			case KCAL:
				return R.drawable.dial_edit_function_calorie_320r;
			case HEART:
				return R.drawable.dial_edit_function_hr_320r;
			case DISTANCE:
				return R.drawable.dial_edit_function_distance_320r;
			default:
				break;
			}
			break;

		// Positions outside the four corners reach the 0 below, as do types not matched in either
		// inner switch.
		default:
			break;
		}
		return 0;
	}

	@Override
	public InputStream getSendInputStream(Context context, Bitmap bitmap) {
		// This layout sends with removeAlpha true.
		return super.getSendInputStream(context, bitmap, true);
	}

	@Override
	public List<EWatchUIElementPosition> getSupportPosition() {
		// A new list on every call; callers may change it without effect on the next call or on
		// isSupportPosition.
		List<EWatchUIElementPosition> positions = new ArrayList<EWatchUIElementPosition>();
		positions.add(EWatchUIElementPosition.LEFT_TOP);
		positions.add(EWatchUIElementPosition.LEFT_BOTTOM);
		positions.add(EWatchUIElementPosition.RIGHT_TOP);
		positions.add(EWatchUIElementPosition.RIGHT_BOTTOM);
		return positions;
	}

	@Override
	public EWatchUIType getUIType() {
		return EWatchUIType.RECT_320_380_QFN;
	}
}
