/*
 * Placeholder that switches between a loading spinner, an empty image and a network-error image
 * inflated from lay_empty, and hides or shows the views passed to bind in the opposite way. Each
 * trigger method sets this view's own visibility and, except triggerError, the spinner and image.
 * It then calls changeBindViewVisibility, so the content and the placeholder are not shown
 * together. triggerOk hides this view and shows the bound views again.
 */
package com.melderel.com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melderel.com.common.R;
import com.melderel.com.common.widget.convention.PlaceHolderView;
import com.blankj.utilcode.util.ToastUtils;

public class EmptyView extends FrameLayout implements PlaceHolderView {

    /**
     * Index 0 holds the empty drawable and index 1 the network-error drawable.
     */
    private final int[] mDrawableIds = new int[]{0, 0};
    private View[] mBindViews;
    private final int[] mTextIds = new int[]{0, 0, 0};

    private ImageView mEmptyImg;
    private ProgressBar mLoading;

    public EmptyView(Context context) {
        super(context);
        init(null, 0);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        //把布局初始化完成
        inflate(getContext(), R.layout.lay_empty, this);
        // Both children are looked up after inflating into this FrameLayout, so the layout must
        // contain these ids.
        mEmptyImg = findViewById(R.id.im_empty);
        mLoading = findViewById(R.id.loading);
        //获取布局中的属性
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyle, 0);
        // The drawable ids are read as resource references; the default is used when the
        // attribute is absent.
        mDrawableIds[0] = typedArray.getResourceId(R.styleable.EmptyView_comEmptyDrawable, R.drawable.img_empty);
        mDrawableIds[1] = typedArray.getResourceId(R.styleable.EmptyView_comErrorDrawable, R.drawable.img_empty);

        //回收
        typedArray.recycle();
    }

    public void bind(View... views) {
        // Replaces any earlier set; with no arguments the array is empty, and later triggers
        // change only this view.
        mBindViews = views;
    }

    /**
     * 统一改变另外的绑定在一块的View
     *
     * @param visibility
     */
    private void changeBindViewVisibility(int visibility) {
        // Before bind is called there is nothing to change.
        if (mBindViews == null) return;
        for (View view : mBindViews) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void triggerEmpty() {
        mLoading.setVisibility(GONE);
        mEmptyImg.setImageResource(mDrawableIds[0]);
        mEmptyImg.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        changeBindViewVisibility(GONE);
    }

    @Override
    public void triggerNetError() {
        mLoading.setVisibility(GONE);
        mEmptyImg.setImageResource(mDrawableIds[1]);
        mEmptyImg.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        changeBindViewVisibility(GONE);

    }

    @Override
    public void triggerError(String msg) {
        // Shows the message as a short toast and makes this view visible, but leaves the image and
        // spinner as the last trigger set them.
        ToastUtils.showShort(msg);
        setVisibility(VISIBLE);
        changeBindViewVisibility(GONE);
    }

    @Override
    public void triggerLoading() {
        mEmptyImg.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        changeBindViewVisibility(View.GONE);
    }

    @Override
    public void triggerOk() {
        // Only this view and the bound views change; the spinner and image keep their state for
        // the next time this view is shown.
        setVisibility(View.GONE);
        changeBindViewVisibility(View.VISIBLE);
    }

    @Override
    public void triggerOkOrEmpty(boolean isOk) {
        if (isOk) {
            triggerOk();
        } else {
            triggerEmpty();
        }
    }

}
