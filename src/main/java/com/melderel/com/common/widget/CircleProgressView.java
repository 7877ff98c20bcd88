/*
 * Draws a ring-shaped progress indicator: a full background circle with a round-capped arc on top,
 * whose sweep shows progressNum as a share of maxNum. init reads colors, bar width, start angle,
 * maximum and duration from XML attributes, with defaults of -90 degrees, 100 and 800 ms.
 * setNowValue, setMax and start all go through animSet, which animates progressSweepAngle from its
 * current value to the target angle and redraws on every frame, while onDraw only reads that
 * field. stop clears the sweep without touching progressNum.
 */
package com.melderel.com.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.melderel.com.common.R;

/**
 * <p>
 * Description 圆环进度条
 */
public class CircleProgressView extends View {

    //当前进度
    private float progressNum;
    //进度画笔以及背景画笔
    private Paint progressPaint, bgPaint;
    //进度所占总进度弧度比例
    private float progressSweepAngle;

    //进度弧度比例
    private float maxAngle;
    //默认宽、高
    private int defaultSize;
    //圆弧对应矩形
    private RectF rectF;
    //进度条默认颜色以及背景色
    private int progressColor, bgColor;
    //圆弧宽度
    private float barWidth;
    //起始弧度
    private float startAngle;
    //最大进度
    private float maxNum;
    //动画
    private ValueAnimator animator;

    //动画时间
    private int duration;

    /**
     * Optional, and may be null; it gets viewUpdate on every animation frame and animEnd when a
     * run ends.
     */
    private OnAnimEndListener listener;

    public CircleProgressView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The attributes are read once here, and both paints are built from them; the later color
     * setters change the paints directly. With no attributes every default applies, and -90
     * degrees is 12 o'clock, since Canvas arcs count clockwise from 3 o'clock.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);
        progressColor = typedArray.getColor(R.styleable.CircleProgressView_progress_color,
                getResources().getColor(R.color.colorPrimary));
        bgColor = typedArray.getColor(R.styleable.CircleProgressView_progress_background_color,
                getResources().getColor(R.color.colorProgressBackground));
        barWidth = typedArray.getDimension(R.styleable.CircleProgressView_progress_bar_width,
                getResources().getDimensionPixelSize(R.dimen.x15));

        startAngle = typedArray.getFloat(R.styleable.CircleProgressView_progress_start_angle, -90);

        maxNum = typedArray.getFloat(R.styleable.CircleProgressView_progress_max, 100);

        duration = typedArray.getInteger(R.styleable.CircleProgressView_duration, 800);

        typedArray.recycle();
        maxAngle = 360;
        progressSweepAngle = 0;
        progressNum = 0;
        defaultSize = getResources().getDimensionPixelSize(R.dimen.x150);
        rectF = new RectF();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        // Only the progress arc gets round caps, which reach half a bar width past each end of the
        // sweep; the background ring is closed, so it needs none.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(barWidth);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(barWidth);
    }

    /**
     * 动态设置进度颜色
     *
     * @param color 进度颜色
     */
    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
    }

    /**
     * 动态设置进度背景色
     *
     * @param color 进度背景色
     */
    public void setBgColor(int color) {
        bgColor = color;
        bgPaint.setColor(bgColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is forced square: each side is measured against defaultSize and the smaller
        // result is used for both.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(defaultSize, heightMeasureSpec);
        int height = measureSize(defaultSize, widthMeasureSpec);
        width = Math.min(width, height);
        height = width;
        setMeasuredDimension(width, height);
        //设置外切矩形
        if (width >= barWidth * 2) {
            // The rectangle is inset by half the stroke so the stroke stays inside the view; a 300
            // by 300 view with barWidth 15 gives 7.5 to 292.5. When the view is narrower than two
            // bar widths, the rectangle keeps its earlier bounds, which are empty at first.
            rectF.set(barWidth / 2, barWidth / 2, width - barWidth / 2, height - barWidth / 2);
        }
    }

    //计算View尺寸
    private int measureSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) { //match_parent/fixed
            result = specSize;

        } else if (specMode == MeasureSpec.AT_MOST) { //wrap_content
            // Under AT_MOST the smaller value is taken, so wrap_content uses defaultSize unless
            // the available space is smaller.
            result = Math.min(size, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background ring is drawn first over the full maxAngle, so the progress arc, starting
        // at the same angle, paints over it.
        canvas.drawArc(rectF, startAngle, maxAngle, false, bgPaint);
        canvas.drawArc(rectF, startAngle, progressSweepAngle, false, progressPaint);
    }

    /**
     * 初始化动画
     */
    public void animSet(long duration) {

        // Target sweep in degrees: progressNum 30 with maxNum 100 gives 30 / 100 * 360 = 108.
        float nowMax = progressNum / maxNum * maxAngle;
        //设置动画
        if (animator != null) {
            // Cancelling first stops an older animator from writing progressSweepAngle alongside
            // the new one.
            animator.cancel();
        }
        // Because it starts from the current sweep and not from 0, a new value continues from
        // where the ring is drawn, even in the middle of an animation.
        animator = ValueAnimator.ofFloat(progressSweepAngle, nowMax);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            progressSweepAngle = (float) valueAnimator.getAnimatedValue();
            postInvalidate();
            //View数值回调
            if (listener != null) {
                listener.viewUpdate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // This adapter removes itself from the cancelled animator, which is the one still
                // held in the field when animSet or reset calls cancel.
                animator.removeListener(this);
            }

            //动画结束回调
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.animEnd();
                }
            }
        });

        //动画开始
        if (animator.isStarted()) {
            animator.end();
        }
        animator.start();
    }


    //进度更新对接口
    public void setNowValue(float nowValue) {

        // Values above maxNum are clamped, so 150 with a maximum of 100 draws a full 360-degree
        // ring; lower values are kept as given.
        progressNum = nowValue > maxNum ? maxNum : nowValue;

        animSet(duration);
    }

    /**
     * 动态设置环形最大值
     *
     * @param max 最大值
     */
    public void setMax(float max) {
        // Only the maximum changes; progressNum stays, so the ring animates to progressNum over
        // the new maximum.
        maxNum = max;
        animSet(duration);
    }

    /**
     * 动画执行
     */
    public void start() {

        animSet(duration);
    }

    /**
     * 动画停止
     */
    public void stop() {
        reset();
    }


    /**
     * 动画停止并清空进度
     */
    private void reset() {
        // Only the drawn sweep is zeroed; progressNum is kept, so a later start animates from 0
        // back up to the same progress.
        progressSweepAngle = 0;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        invalidate();
    }

    public void setOnAnimEndListener(OnAnimEndListener onAnimEndListener) {
        this.listener = onAnimEndListener;
    }

    //动画监听器
    public interface OnAnimEndListener {

        void animEnd();

        void viewUpdate();
    }

}
