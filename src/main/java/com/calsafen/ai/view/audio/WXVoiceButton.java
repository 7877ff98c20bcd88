package com.calsafen.ai.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Voice level of the recording dialog: a bar that grows with the loudness.
 */
public class WXVoiceButton extends View {
    /**
     * AudioRecorderUtil reports about 0 to 500 (100 times the log of the mean energy).
     */
    private static final double MAX_DB = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public WXVoiceButton(Context context) {
        this(context, null);
    }

    public WXVoiceButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#00C9AE"));
    }

    public void setDb(double db) {
        level = (float) Math.max(0, Math.min(1, db / MAX_DB));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = getWidth() * level / 2;
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
