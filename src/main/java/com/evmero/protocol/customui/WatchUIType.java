/*
 * Defines the per-layout values that every watch dial type supplies, and a shared method that
 * turns an edited bitmap into the stream sent to the watch. getSendInputStream reads each
 * subclass's sizes and padding, lets applyCoverMask reshape the bitmap, and passes it with the
 * preview background to DialImageUtil. isSupportPosition checks a slot against the subclass's
 * getSupportPosition list.
 */
package com.evmero.protocol.customui;

import android.content.Context;
import android.graphics.Bitmap;

import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;
import com.evmero.protocol.util.DialImageUtil;

import java.io.InputStream;
import java.util.List;

public abstract class WatchUIType {
	abstract int getPreviewWidth();
	abstract Bitmap getPreviewBitmap(Context context);
	abstract Bitmap applyCoverMask(Context context, Bitmap bitmap);
	abstract int getPreviewHeight();
	abstract int getDialWidth();
	abstract int getDialHeight();
	abstract int getPadding();
	public abstract int getDefaultImg();
	public abstract int getElementImg(EWatchUIElementType type, EWatchUIElementPosition position);
	/**
	 * Subclasses that do not override this send with removeAlpha false.
	 */
	public InputStream getSendInputStream(Context context, Bitmap bitmap) {
		return getSendInputStream(context, bitmap, false);
	}
	public InputStream getSendInputStream(Context context, Bitmap bitmap, boolean removeAlpha) {
		// 获取表盘的原始数据
		int dialWidth = getDialWidth();
		int dialHeight = getDialHeight();
		int previewHeight = getPreviewHeight();
		int previewWidth = getPreviewWidth();
		int padding = getPadding();
		// The mask must run before the stream is built so that the masked, and for round layouts
		// rescaled, bitmap is the one that gets sent. The preview bitmap is decoded separately on
		// the next line.
		bitmap = applyCoverMask(context, bitmap);
		// Height comes before width in this argument list, and dial values come before preview
		// values; keep that order when changing the call.
		return DialImageUtil.createSendInputStream(bitmap, getPreviewBitmap(context), dialHeight, dialWidth, previewHeight, previewWidth, padding, removeAlpha);
	}
	/**
	 * 获取支持的界面元素位置
	 */
	public abstract List<EWatchUIElementPosition> getSupportPosition();
	public abstract EWatchUIType getUIType();
	/**
	 * Slots are matched by getValue() rather than by reference, and the list is rebuilt on each
	 * call. If the list is non-empty, a null position throws NullPointerException; an empty list
	 * returns false.
	 */
	public boolean isSupportPosition(EWatchUIElementPosition position) {
		List<EWatchUIElementPosition> pos = getSupportPosition();
		for (EWatchUIElementPosition p : pos) {
			if (p.getValue() == position.getValue()) {
				return true;
			} 
		}
		return false;
	}
}
