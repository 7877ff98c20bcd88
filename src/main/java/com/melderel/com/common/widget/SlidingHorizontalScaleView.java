/*
 * Horizontal scale picker over a list of numeric strings: mSelected is the index under the fixed
 * center marker, and mMoveLength is the extra pixel offset of the whole scale. Ticks sit mDistance
 * apart, with a different tick every 5 entries and a label every 10, and only those strictly
 * inside the view are drawn. Dragging adds to mMoveLength and turns whole ticks of it into changes
 * of mSelected. On release, a Timer sends a message every 10 ms to MyHandler, which shrinks the
 * offset by mSpeed per step on the view's thread until it is 0. Every redraw reports the selected
 * entry, parsed as a float, to the OnValueChangeListener.
 */
package com.melderel.com.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.com.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 *     水平刻度选择控件
 * </p>
 */

public class SlidingHorizontalScaleView extends View {

    //字体大小、刻度间距和回弹速度
    private final float mTextSize;
    private final float mDistance;
    /**
     * At one step per 10 ms, an offset of 4 * mSpeed reaches 0 after 4 steps.
     */
    private final float mSpeed;

    //数据
    private final List<String> mData=new ArrayList<>();

    private OnValueChangeListener mListener;

    private Paint mPaint;
    private float mViewWidth;
    private float mViewHeight;
    private final int defaultSelect = 0;

    //当前选择中的position
    private int mSelected;

    //相对选中位置的偏移距离
    private float mMoveLength = 0;
    //上一次的x
    private float mLastX = 0;
    //上一次的y
    private float mLastY = 0;

    /**
     * Built with the view, so its messages run on the Looper of the thread that constructed it; it
     * holds the view only through a weak reference.
     */
    @SuppressLint("HandlerLeak")
    private final MyHandler mHandler = new MyHandler(this);

    @SuppressLint("ClickableViewAccessibility")
    public SlidingHorizontalScaleView(Context context) {
        super(context);
        mTextSize = getResources().getDimensionPixelSize(R.dimen.x42);
        mDistance = getResources().getDimensionPixelSize(R.dimen.x20);
        mSpeed = getResources().getDimensionPixelSize(R.dimen.x3);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    public SlidingHorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = getResources().getDimensionPixelSize(R.dimen.x42);
        mDistance = getResources().getDimensionPixelSize(R.dimen.x20);
        mSpeed = getResources().getDimensionPixelSize(R.dimen.x3);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    public SlidingHorizontalScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = getResources().getDimensionPixelSize(R.dimen.x42);
        mDistance = getResources().getDimensionPixelSize(R.dimen.x20);
        mSpeed = getResources().getDimensionPixelSize(R.dimen.x3);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    public SlidingHorizontalScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTextSize = getResources().getDimensionPixelSize(R.dimen.x42);
        mDistance = getResources().getDimensionPixelSize(R.dimen.x20);
        mSpeed = getResources().getDimensionPixelSize(R.dimen.x3);
        init();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    private void init() {
        // Center alignment makes the x passed to drawText the middle of each label.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        //默认选择位置为0
        mSelected = defaultSelect;
    }

    /**
     * 启动时初始化数据
     *
     * @param data 数据
     */
    public void initData(List<String> data) {
        // Appends, so a second call adds to the earlier entries; it then centers the selection, so
        // 101 entries select index 50. Entries must parse with Float.valueOf, since label drawing
        // and the listener both parse them.
        mData.addAll(data);
        //默认选择位置为中间
        mSelected = mData.size() / 2;
        invalidate();
    }

    /**
     * 跳转
     *
     * @param s 值
     */
    public void jump(String s) {
        // Unknown values are ignored, and with duplicates the first match wins; mMoveLength is
        // left as it is.
        if (!mData.contains(s)) {
            return;
        }
        mSelected = mData.indexOf(s);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.size() == 0) {
            return;
        }
        // Color and stroke are reset on each frame because drawLine leaves the paint in the
        // marker's color and width from the previous frame.
        mPaint.setColor(getResources().getColor(R.color.colorSecondText));
        mPaint.setStrokeWidth(1);
        //画刻度数字
        drawOtherData(canvas, mSelected);
        //画刻度线
        drawScaleLine(canvas, mSelected);
        //画中间选中的线
        drawLine(canvas);

        if (mListener != null) {
            if (mSelected < mData.size() && mSelected >= 0) {
                // This runs on every redraw, including each drag and release step, so the same
                // value can be reported many times.
                mListener.onViewChange(Float.valueOf(mData.get(mSelected)));
            }
        }
    }


    /**
     * 画中间竖线刻度
     *
     * @param canvas 画布
     */
    private void drawLine(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.x6));
        // The marker runs from the x100 dimension above the center down to the x20 line where the
        // ticks also end, and it is drawn last so it lies over them.
        canvas.drawLine(
                mViewWidth / 2
                , mViewHeight / 2 - getResources().getDimensionPixelSize(R.dimen.x100)
                , mViewWidth / 2,
                mViewHeight / 2 - getResources().getDimensionPixelSize(R.dimen.x20), mPaint);
    }

    /**
     * 画当前选中的数据
     *
     * @param canvas 画布
     */
    private void drawData(Canvas canvas) {
        mPaint.setTextSize(mTextSize);
        canvas.drawText(mData.get(mSelected), mViewWidth / 2, mViewHeight / 2 + mTextSize, mPaint);
    }

    /**
     * 画刻度数据
     *
     * @param canvas 画布
     * @param select 选中位置
     */
    private void drawOtherData(Canvas canvas, int select) {
        mPaint.setTextSize(mTextSize);
        //循环绘制
        for (int i = 0; i < mData.size(); i++) {
            // Only every tenth index gets a label, so labels fall on every second fifth-index
            // tick.
            if(i % 10 == 0){
                //计算每一刻度x坐标
                float x = (i - select) * mDistance + mViewWidth / 2 + mMoveLength;
                //当x坐标不在mData可视区域时，不绘制
                if (x > 0 && x < mViewWidth) {
                    // %.00f prints no decimals, so 12.6 shows as 13; labels sit one text size
                    // below the center.
                    canvas.drawText(String.format(Locale.CHINA,"%.00f",Float.valueOf(mData.get(i))), x, mViewHeight / 2 + mTextSize, mPaint);
                }
            }
        }
    }

    /**
     * 画刻度
     *
     * @param canvas 画布
     * @param select 选中位置
     */
    private void drawScaleLine(Canvas canvas, int select) {
        // Tick x is the center, plus (i - select) ticks, plus the drag offset: width 600,
        // mDistance 20, select 50 and i 60 give 300 + 200 = 500. Every fifth index starts at x70
        // above the center, others at x40, and all end at x20 above it.
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.x3));
        //循环绘制
        for (int i = 0; i < mData.size(); i++) {
            //计算每一刻度x坐标
            float x = (i - select) * mDistance + mViewWidth / 2 + mMoveLength;
            //当x坐标不在mData可视区域时，不绘制
            if (x > 0 && x < mViewWidth) {
                if (i % 5 == 0) {
                    canvas.drawLine((i - select) * mDistance + mViewWidth / 2 + mMoveLength,
                            mViewHeight / 2 - getResources().getDimensionPixelSize(R.dimen.x70),
                            (i - select) * mDistance + mViewWidth / 2 + mMoveLength,
                            mViewHeight / 2 - getResources().getDimensionPixelSize(R.dimen.x20),
                            mPaint);
                } else {
                    canvas.drawLine((i - select) * mDistance + mViewWidth / 2 + mMoveLength,
                            mViewHeight / 2 - getResources().getDimensionPixelSize(R.dimen.x40),
                            (i - select) * mDistance + mViewWidth / 2 + mMoveLength,
                            mViewHeight / 2 - getResources().getDimensionPixelSize(R.dimen.x20),
                            mPaint);
                }

            }
        }
    }

    /*计时器*/
    private MyTimerTask myTimerTask;
    private Timer mTimer;

    /*预留*/
    private GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //累加本次滑动的偏移量
                mMoveLength += event.getX() - mLastX;
                // Once the offset reaches half a tick, whole ticks move into mSelected: with
                // mDistance 20 and an offset of 27, round(1.35) = 1, so the index drops by 1 and 7
                // remains. At index 0 the offset is not reduced, so the scale follows the finger
                // past its first entry until release slides it back.
                if (mMoveLength >= mDistance / 2) {
                    //向右滑动超过半个刻度时，调整选中位置
                    if (mSelected > 0) {
                        //选中位置减去滑过的刻度数
                        mSelected -= Math.round(mMoveLength / mDistance);
                        if (mSelected < 0) {
                            mSelected = 0;
                        }
                        //滑动距离也要减掉
                        mMoveLength -= mDistance * Math.round(mMoveLength / mDistance);
                    }
                } else if (mMoveLength <= -mDistance / 2) {
                    //向左滑动超过半个刻度时，调整选中位置
                    if (mSelected < mData.size() - 1) {
                        //选中位置加上滑过的刻度数
                        mSelected += Math.abs(Math.round(mMoveLength / mDistance));
                        // Left drags mirror this: an offset of -35 gives round(-1.75) = -2, so the
                        // index rises by 2 and -35 + 40 = 5 remains; the clamp stops at the last
                        // index.
                        if (mSelected > mData.size() - 1) {
                            mSelected = mData.size() - 1;
                        }
                        //滑动距离也要减掉
                        mMoveLength += mDistance * Math.abs(Math.round(mMoveLength / mDistance));
                    }
                }
                // Only X advances here, so each move adds the delta since the previous event.
                mLastX = event.getX();
                //重新绘制
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Cancelling the previous task and its Timer stops a fling still running.
                if (myTimerTask != null) {
                    myTimerTask.cancel();
                    myTimerTask = null;
                }
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // Each release starts a new Timer thread that posts a message every 10 ms, with no
                // initial delay, until MyHandler stops it.
                myTimerTask = new MyTimerTask(mHandler);
                //安排指定的任务在指定的时间开始进行重复的固定延迟执行
                mTimer = new Timer();
                mTimer.schedule(myTimerTask, 0, 10);
                break;

        }
        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }

    class MyTimerTask extends TimerTask {
        final Handler handler;

        MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // The TimerTask runs on the Timer thread, so it only posts a message and leaves the
            // change to the offset to the handler.
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
    }

    private static class MyHandler extends Handler {

        final WeakReference<SlidingHorizontalScaleView> view;

        MyHandler(SlidingHorizontalScaleView view) {
            this.view = new WeakReference<>(view);
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            //速度衰减
            //移动小于speed时，赋值为0，并且把计时器停止
            if (Math.abs(view.get().mMoveLength) < view.get().mSpeed) {
                // Below one step the offset snaps to 0 and the timer is cancelled, which ends the
                // release animation.
                view.get().mMoveLength = 0;
                if (view.get().myTimerTask != null) {
                    view.get().myTimerTask.cancel();
                    view.get().myTimerTask = null;
                }
                if (view.get().mTimer != null) {
                    view.get().mTimer.cancel();
                    view.get().mTimer = null;
                }
            } else {
                // Moves the offset toward 0 by mSpeed; |m| / m is the sign, so 7 with mSpeed 3
                // becomes 4, and -5 becomes -2.
                view.get().mMoveLength = view.get().mMoveLength - Math.abs(view.get().mMoveLength) / view.get().mMoveLength * view.get().mSpeed;
            }
            //重新绘制
            view.get().invalidate();
        }

    }

    public void setOnViewChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public interface OnValueChangeListener{
        /**
         * 数值改变接口回调
         * @param value
         */
        void onViewChange(float value);
    }


}
