/*
 * Describes a round dial layout that, unlike the rectangular ones, masks the image before sending.
 * applyCoverMask first scales the caller's bitmap to a fixed cover size and then draws a mask
 * drawable over it. The base getSendInputStream then passes the result, with the preview
 * background, to DialImageUtil. Elements go in three centre slots whatever position is asked for,
 * and alpha is kept on send.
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Round240240WatchUIType extends WatchUIType {

	@Override
	int getPreviewWidth() {
		// The preview is the dial less padding on both sides: 144 − 2×8 = 128 on each side.
		return 128;
	}

	@Override
	Bitmap getPreviewBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.round_240_240_small_bg);
	}

	@Override
	Bitmap applyCoverMask(Context context, Bitmap bitmap) {
		// 将bitmap放大到覆盖mask的大小再进行覆盖
		int coverWidth = getCoverWidth();
		int coverHeight = getCoverHeight();
		// Scaling first makes the image and the mask the same size, so both are drawn at (0, 0)
		// with no offset; a 480×480 input becomes 240×240.
		Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, coverWidth, coverHeight, true);
		Bitmap mask 
		= BitmapFactory.decodeResource(context.getResources(), R.drawable.round_240_240_cover_rect_round);
		Bitmap maskBg = Bitmap.createScaledBitmap(mask, coverWidth, coverHeight, true);
		// The output takes the mask's pixel config, so whatever alpha the mask carries is kept in
		// the result.
		Bitmap finalBitmap = Bitmap.createBitmap(coverWidth, coverHeight, maskBg.getConfig());
		Canvas canvas = new Canvas(finalBitmap);
		// The order matters: the image goes down first and the mask second, so the mask's opaque
		// pixels cover the image. Swapping the two calls would hide the mask.
		canvas.drawBitmap(bitmap2, 0, 0, null);
		canvas.drawBitmap(maskBg, 0, 0, null);
		return finalBitmap;
	}

	@Override
	int getPreviewHeight() {
		return 128;
	}

	@Override
	int getDialWidth() {
		return 144;
	}

	@Override
	int getDialHeight() {
		return 144;
	}

	@Override
	int getPadding() {
		return 8;
	}

	int getCoverHeight() {
		// The cover size is used only inside applyCoverMask, and it is larger than the 144×144
		// dial size, so the bitmap sent is 240×240.
		return 240;
	}

	int getCoverWidth() {
		return 240;
	}

	@Override
	public int getDefaultImg() {
		return R.drawable.round_240_240_a_default_bg;
	}

	@Override
	public int getElementImg(EWatchUIElementType type,
			EWatchUIElementPosition position) {
		// The position is not read, so every slot maps a type to the same drawable.
		switch (type) {
		case BLUETOOTH_BATTERY:
			return R.drawable.round_240_240_battery;
		case DATE_STYLE_1:
			return R.drawable.round_240_240_datestyle_1;
		case DATE_STYLE_2:
			return R.drawable.round_240_240_datestyle_2;
		case STEP:
			return R.drawable.round_240_240_step;
		case SLEEP:
			return R.drawable.round_240_240_sleep;
		case KCAL:
			return R.drawable.round_240_240_calorie;
		case HEART:
			return R.drawable.round_240_240_heart;
		case DISTANCE:
			return R.drawable.round_240_240_distance;
		default:
			break;
		}
		return 0;
	}

	@Override
	public InputStream getSendInputStream(Context context, Bitmap bitmap) {
		// Alpha is kept (false) for this round layout.
		return super.getSendInputStream(context, bitmap, false);
	}

	@Override
	public List<EWatchUIElementPosition> getSupportPosition() {
		// A fresh list of three centre slots is built on each call.
		List<EWatchUIElementPosition> positions = new ArrayList<EWatchUIElementPosition>();
		positions.add(EWatchUIElementPosition.CENTER_TOP);
		positions.add(EWatchUIElementPosition.CENTER_CENTER);
		positions.add(EWatchUIElementPosition.CENTER_BOTTOM);
		return positions;
	}

	@Override
	public EWatchUIType getUIType() {
		return EWatchUIType.ROUND_240_240;
	}

	@Override
	public boolean isSupportPosition(EWatchUIElementPosition position) {
		// This only delegates to the base check, which matches positions by getValue() against
		// getSupportPosition().
		return super.isSupportPosition(position);
	}
}
