/*
 * A FrameLayout that caps its own measured height at a maximum read from a styled attribute, and
 * measures normally when no maximum is set.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.res.styleable.BaseInfoStyleable;

public final class MaxHeightLayout extends FrameLayout {
    /**
     * -1 means no cap; it stays -1 when the view is built without attributes or when the attribute
     * is absent.
     */
    private int mMaxHeight = -1;

    public MaxHeightLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs!=null) {
            init(context,attrs);
        }
    }
    private final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, BaseInfoStyleable.MAX_HEIGHT_LAYOUT);
        // The float dimension is truncated to whole pixels.
        mMaxHeight = (int) typedArray.getDimension(0, -1);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is changed; the width spec passes through untouched.
        if (mMaxHeight != -1) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            switch (mode) {
                case MeasureSpec.AT_MOST:
                    height = height > mMaxHeight ? mMaxHeight : height;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    height = mMaxHeight;
                    mode = MeasureSpec.AT_MOST;
                    break;
                // An exact height is also lowered to the cap, so a parent asking for 800 px with a
                // 500 px cap gets a 500 px view.
                case MeasureSpec.EXACTLY:
                    height = height > mMaxHeight ? mMaxHeight : height;
                    break;
            }
            // Only the size is capped and the mode is kept, so AT_MOST 800 with a cap of 500
            // becomes AT_MOST 500; UNSPECIFIED becomes AT_MOST the cap.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
