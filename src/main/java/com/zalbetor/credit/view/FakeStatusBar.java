/*
 * View that takes the place of the status bar by measuring to the platform's status_bar_height
 * dimension, looked up by name in the android package. The field starts at 24 dp converted to
 * pixels, and every constructor replaces it with the system value. onMeasure takes its width from
 * the parent's spec and ignores the height spec, so the bar's height is fixed whatever its layout
 * params say.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.widget.util.DensityUtils;

public final class FakeStatusBar extends View {

    private int mBarHeight = DensityUtils.dpToPx(24.0f);

    public FakeStatusBar(Context context) {
        super(context);
        // 使用系统状态栏高度
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.mBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                this.mBarHeight);
    }

    public FakeStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.mBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
    }

    public FakeStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.mBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
    }
}
