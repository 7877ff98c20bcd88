/*
 * Describes the larger round dial layout, with the same code shape as Round240240WatchUIType.
 * applyCoverMask scales the caller's bitmap to the cover size and draws a round mask over it
 * before the base WatchUIType sends it. Elements go in three centre slots and ignore the position
 * argument. It does not override getSendInputStream, so the one-argument base method sends it with
 * removeAlpha false.
 */
package com.evmero.protocol.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.evmero.protocol.R;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import java.util.ArrayList;
import java.util.List;

public class Round360360WatchUIType extends WatchUIType {

	@Override
	int getPreviewWidth() {
		// The preview is the dial less padding on both sides: 216 − 2×12 = 192 on each side.
		return 192;
	}

	@Override
	Bitmap getPreviewBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.round_360_360_small_bg);
	}

	@Override
	Bitmap applyCoverMask(Context context, Bitmap bitmap) {
		// 将bitmap放大到覆盖mask的大小再进行覆盖
		int coverWidth = getCoverWidth();
		int coverHeight = getCoverHeight();
		// The image is stretched to the 360×360 cover size so it lines up pixel for pixel with the
		// scaled mask. A non-square input loses its aspect ratio here.
		Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, coverWidth, coverHeight, true);
		Bitmap mask 
		= BitmapFactory.decodeResource(context.getResources(), R.drawable.round_360_360_cover_rect_round);
		Bitmap maskBg = Bitmap.createScaledBitmap(mask, coverWidth, coverHeight, true);
		// The result is sized to the cover and uses the mask's config.
		Bitmap finalBitmap = Bitmap.createBitmap(coverWidth, coverHeight, maskBg.getConfig());
		Canvas canvas = new Canvas(finalBitmap);
		// The image is drawn before the mask so the mask ends up on top.
		canvas.drawBitmap(bitmap2, 0, 0, null);
		canvas.drawBitmap(maskBg, 0, 0, null);
		return finalBitmap;
	}

	@Override
	int getPreviewHeight() {
		return 192;
	}

	@Override
	int getDialWidth() {
		return 216;
	}

	@Override
	int getDialHeight() {
		return 216;
	}

	@Override
	int getPadding() {
		return 12;
	}

	int getCoverHeight() {
		// The cover size is used only by applyCoverMask and makes the bitmap sent 360×360, larger
		// than the 216×216 dial size.
		return 360;
	}

	int getCoverWidth() {
		return 360;
	}

	@Override
	public int getDefaultImg() {
		return R.drawable.round_360_360_a_default_bg;
	}

	@Override
	public int getElementImg(EWatchUIElementType type,
			EWatchUIElementPosition position) {
		// The position is never read; for example, (DISTANCE, any slot) gives
		// round_360_360_distance, and an unlisted type gives 0.
		switch (type) {
		case BLUETOOTH_BATTERY:
			return R.drawable.round_360_360_battery;
		case DATE_STYLE_1:
			return R.drawable.round_360_360_datestyle_1;
		case DATE_STYLE_2:
			return R.drawable.round_360_360_datestyle_2;
		case STEP:
			return R.drawable.round_360_360_step;
		case SLEEP:
			return R.drawable.round_360_360_sleep;
		case KCAL:
			return R.drawable.round_360_360_calorie;
		case HEART:
			return R.drawable.round_360_360_heart;
		case DISTANCE:
			return R.drawable.round_360_360_distance;
		default:
			break;
		}
		return 0;
	}

	@Override
	public List<EWatchUIElementPosition> getSupportPosition() {
		// Each call builds a new list of the three centre slots.
		List<EWatchUIElementPosition> positions = new ArrayList<EWatchUIElementPosition>();
		positions.add(EWatchUIElementPosition.CENTER_TOP);
		positions.add(EWatchUIElementPosition.CENTER_CENTER);
		positions.add(EWatchUIElementPosition.CENTER_BOTTOM);
		return positions;
	}

	@Override
	public EWatchUIType getUIType() {
		return EWatchUIType.ROUND_360_360;
	}
}
