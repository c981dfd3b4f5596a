/*
 * Image view that sizes itself to an aspect ratio. The ratio comes from an XML attribute or, when
 * none is set, from the drawable's own size. A prefer mode decides whether the measured width or
 * the measured height is kept and the other side is derived.
 */
package com.zalbetor.liveness;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import lib.liveness.res.Attributes;

public class AutoRatioImageview extends AppCompatImageView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A negative mRatio means no ratio was given, since the default is -1.
        if (mRatio < 0) {
            // 未设置比例
            if (getDrawable() == null) {
                // 还没设置图片
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            } else {
                // 已设置图片，按照图片比例设置该控件的宽高
                int drawableWidth = getDrawable().getIntrinsicWidth();
                int drawableHeight = getDrawable().getIntrinsicHeight();

                // Prefer 0 keeps the width: width 300 with a 200x100 drawable gives height
                // 300*100/200 = 150.
                if (mPrefer == 0) {
                    // 按照宽度设置高度
                    int newHeight = width * drawableHeight / drawableWidth;
                    setMeasuredDimension(width, newHeight);

                } else {
                    // 按照高度设置宽度
                    int newWidth = height * drawableWidth / drawableHeight;
                    setMeasuredDimension(newWidth, height);
                }
            }

        } else {
            // 设置了比例
            if (mPrefer == 0) {
                // 按照宽度设置高度
                setMeasuredDimension(width, (int) (width * mRatio));

            } else {
                // Height 200 with a ratio of 0.5 gives width 200/0.5 = 400.
                setMeasuredDimension((int) (height / mRatio), height);
            }
        }
    }

    private float mRatio = -1;
    private int mPrefer = 0;

    public AutoRatioImageview(@NonNull Context context) {
        super(context);
    }

    public AutoRatioImageview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Index 1 of RATIO_ATTRS is read as the ratio and index 0 as the prefer mode; only this
        // constructor reads attributes, so the other constructors keep the defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, Attributes.RATIO_ATTRS);
        if (array != null) {
            mRatio = array.getFloat(1, -1);
            mPrefer = array.getInt(0, 0);
            array.recycle();
        }
    }

    public AutoRatioImageview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
