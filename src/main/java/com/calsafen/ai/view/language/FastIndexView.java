/*
 * Draws A to Z in equal rows down the view and maps the touch height to a row. The listener is
 * called once each time the finger moves onto a different letter.
 */
package com.calsafen.ai.view.language;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A-Z index bar: touching or sliding over a letter reports it to the listener.
 */
public class FastIndexView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexSelectListener listener;
    private int touchedIndex = -1;

    public FastIndexView(Context context) {
        this(context, null);
    }

    public FastIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexSelectListener(OnIndexSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets a row of height/26; on a 520 px view a row is 20 px, and the baseline
        // sits at the row's bottom minus half the row's spare space, which centres the text.
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - (cell - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset so that the same letter is reported again on the next gesture.
            touchedIndex = -1;
            return true;
        }
        // Scales Y to 0..26: at y = 130 on 520 px, 130/520*26 = 6.5, cast to 6, which is G; a Y at
        // or below the bottom gives 26 or more, which the check drops.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (index >= 0 && index < LETTERS.length() && index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.onIndexSelect(LETTERS.substring(index, index + 1));
            }
        }
        return true;
    }

    public interface OnIndexSelectListener {
        void onIndexSelect(String letter);
    }
}
