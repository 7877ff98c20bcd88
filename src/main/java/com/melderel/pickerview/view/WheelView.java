/*
 * Draws a list of strings as a vertical wheel and turns touches into a single scroll position,
 * offset, from which both drawing and selection follow. A drag moves offset directly. On release,
 * a fling or a short snapping scroll runs on the OverScroller, and step() drives it one frame at a
 * time through postOnAnimation. When the scroller stops between rows, step() starts a snap to the
 * nearest row. Only when offset lands exactly on a row does step() set selectedIndex and call the
 * listener, while setCurrentItem jumps straight to a row instead.
 */
package com.melderel.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.melderel.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the items scroll under a fixed centre row, the item in that row is the
 * current one. A drag or fling settles on the nearest item and then tells the listener.
 */
public class WheelView extends View {

    /**
     * The number of rows the preferred height holds. With itemHeight 88 px (44 dp at density 2)
     * the wheel asks for 440 px, which is two rows above and two below the centre.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private VelocityTracker velocityTracker;
    private OnItemSelectedListener onItemSelectedListener;
    /** Scroll position in pixels; item i is centred at i * itemHeight. */
    private int offset;
    private float lastY;
    private boolean dragging;
    private int selectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // 44 dp is converted once to pixels and truncated to an int, so all offset arithmetic
        // stays in whole pixels.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFAAAAAA);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(1f);
    }

    /**
     * Replaces the items (shown by their toString) and keeps the current index where it still
     * fits.
     */
    public void setDatas(List<?> datas) {
        items.clear();
        if (datas != null) {
            for (Object data : datas) {
                items.add(String.valueOf(data));
            }
        }
        // Stops a running fling or snap so its later frames cannot move offset away from the
        // position set next.
        scroller.forceFinished(true);
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    /**
     * Moves to the item at index (clamped to the items) without telling the listener.
     */
    public void setCurrentItem(int index) {
        // With five items, index 7 becomes 4 and offset becomes 4 * itemHeight; on an empty list
        // clamp gives 0.
        selectedIndex = clamp(index);
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int clamp(int index) {
        // Keeps index within 0..size-1. For an empty list min gives -1 and max lifts it to 0, so
        // callers get 0 there.
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours an exact or at-most size from the parent; otherwise the view asks
        // for five rows of height and two rows of width.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(itemHeight * 2, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // ascent is negative, so this comes to minus half the glyph height. Subtracting it from a
        // row's centre puts the baseline where the text sits vertically centred on that row.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        // Only rows that can reach the view are drawn, plus one spare row on each side. Example:
        // height 440, itemHeight 88, offset 264 gives first = max(0, 44/88 - 1) = 0 and last =
        // min(size-1, 484/88 + 1) = 6. On an empty list last is -1 and the loop draws nothing.
        int first = Math.max(0, (offset - getHeight() / 2) / itemHeight - 1);
        int last = Math.min(items.size() - 1, (offset + getHeight() / 2) / itemHeight + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - offset;
            // The row within half a row of the centre line is drawn darker, so during a drag the
            // highlight passes to the next item halfway across.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : textPaint;
            canvas.drawText(items.get(i), centerX, y - textOffset, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so an empty wheel receives no further events from
        // it.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                // Keeps a scrolling parent from taking the vertical drag away once the wheel has
                // the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // lastY stays at the down point until the slop is passed. The first drag step
                // therefore includes the slop distance, and the wheel jumps by that much.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down (dy > 0) lowers offset and brings earlier items to the
                    // centre. offset may run one row past either end so the edge can be pulled,
                    // and the snap on release brings it back.
                    offset = Math.max(-itemHeight, Math.min(maxOffset() + itemHeight, offset - (int) dy));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is measured in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (!dragging) {
                    // A tap above or below the centre row moves to the tapped item.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollToItem(clamp(selectedIndex + rows));
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated for the same reason dy is subtracted during a drag,
                    // and the fling's end is bounded by 0..maxOffset.
                    scroller.fling(0, offset, 0, (int) -velocity, 0, 0, 0, maxOffset());
                    postOnAnimation(this::step);
                } else {
                    // A slow release snaps to the nearest row: offset 300 with itemHeight 88 gives
                    // 3.41, which rounds to 3.
                    scrollToItem(clamp(Math.round(offset / (float) itemHeight)));
                }
                // Runs after the first frame is posted but before it fires, so step() finds the
                // tracker gone and is free to move the wheel.
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollToItem(clamp(Math.round(offset / (float) itemHeight)));
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        dragging = false;
        // Returns the tracker to the system pool. Setting it to null makes the next down event
        // obtain a new one and tells step() that no touch is active.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void scrollToItem(int index) {
        scroller.forceFinished(true);
        // Scrolls from the current offset to the row in 250 ms. From offset 300 to row 3 at
        // itemHeight 88, the distance is 264 - 300 = -36 px.
        scroller.startScroll(0, offset, 0, index * itemHeight - offset, 250);
        postOnAnimation(this::step);
    }

    /** One frame of a fling or of the settling scroll. */
    private void step() {
        if (velocityTracker != null) {
            // A touch is in progress; its release starts the next scroll.
            return;
        }
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            postOnAnimation(this::step);
            return;
        }
        // A fling ends wherever the scroller stops, usually between rows, and a drag may end in
        // the overscroll margin: offset -50 rounds to -1 and clamps to 0. Either case starts one
        // more snap rather than selecting.
        int index = clamp(Math.round(offset / (float) itemHeight));
        if (offset != index * itemHeight) {
            scrollToItem(index);
            return;
        }
        // Reached only when offset sits exactly on a row. The listener is called after every
        // settle, even when the index is the same as before.
        selectedIndex = index;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
