/*
 * Text view whose compound drawables are all sized to one width and height, read from
 * drawableWidth and drawableHeight (0 when absent), both at construction and in setDrawableStart.
 */
package com.melderel.com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melderel.com.common.R;

public class DrawableTextView extends AppCompatTextView {


    private Rect bounds;

    /**
     * This constructor runs init without attributes, so the drawable bounds are 0 by 0.
     */
    public DrawableTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView, defStyle, 0);
        int drawableWidth = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableWidth, 0);
        int drawableHeight = typedArray.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableHeight, 0);
        typedArray.recycle();


        // One Rect serves every drawable, with its top-left at the origin, so a 24 by 24 setting
        // gives bounds 0, 0, 24, 24.
        bounds = new Rect(0, 0, drawableWidth,drawableHeight);
        //设定所有drawable的bounds
        for (int i = 0; i < 4; i++) {
            if (getCompoundDrawablesRelative()[i] != null)
                getCompoundDrawablesRelative()[i].setBounds(bounds);
        }
        // Setting the four relative drawables again (start, top, end, bottom) makes the view lay
        // out with their new bounds; null slots stay empty.
        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
    }

    public void setDrawableStart(Drawable drawable) {
        // The new drawable must not be null, since its bounds are set before it is passed on; the
        // other three slots are kept.
        drawable.setBounds(bounds);
        setCompoundDrawablesRelative(drawable, getCompoundDrawablesRelative()[1], getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);
    }


}
