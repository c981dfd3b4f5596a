/*
 * Draws a horizontal step indicator of mStepCount square icons as tall as the view, joined by
 * mStepCount + 1 segments of length mDistance: one before the first icon, one between each pair
 * and one after the last. onSizeChanged and setProcessCount derive mDistance. onDraw paints the
 * segments and then the icons over them, stepping left to right by translating the canvas. Icons
 * before mCurrentStep use the selected drawable; the segment leading into the current icon is a
 * gradient, earlier segments are green and later ones gray.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;

import app.res.styleable.BaseInfoStyleable;

/**
 * 横向进度条
 */
public final class ProcessView extends View {
    private final int COLOR_NORMAL = getResources().getColor(R.color.ce);
    private final int COLOR_GREEN = getResources().getColor(R.color.aq);
    private final Paint mPaint = new Paint();
    private final float lineWidth = getResources().getDimension(R.dimen.p4);
    private Drawable selectorDrawable, normalDrawable;
    private final int STARTINDEX = 1;
    private int mCurrentStep;
    private int mStepCount;
    private int mStepLineCount;
    private float mDistance;

    public ProcessView(Context context) {
        this(context, null);
    }

    public ProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_NONE, null);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(
            attrs, BaseInfoStyleable.PROCESS_VIEW);
        // Attribute index 0 gives the current step (default 1) and index 1 gives the step count
        // (default 3).
        mCurrentStep = typedArray.getInteger(0, 1);
        mStepCount = typedArray.getInteger(1, 3);
        calculateLineCount();
        typedArray.recycle();
    }

    private final void calculateLineCount() {
        mStepLineCount = mStepCount + 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float distance = mDistance;
        final float startY = (float) getHeight() / 2;
        final float itemSize = (float) getHeight();
        Drawable selector = getSelectorDrawable();
        selector.setBounds(0, 0, (int) itemSize, (int) itemSize);
        Drawable normal = getNormalDrawable();
        normal.setBounds(0, 0, (int) itemSize, (int) itemSize);
        drawLines(canvas, distance, startY, itemSize);
        drawDrawable(canvas, distance, itemSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives each segment an equal share of the width not taken by icons, e.g. width 400,
        // height 40 and 3 steps give (400 - 120) / 4 = 70. This is recomputed on a size
        // change and when the step count changes.
        float distance = (w - h * mStepCount) / (mStepLineCount * 1.0f);
        mDistance = distance;
    }

    private final void drawDrawable(Canvas canvas, float distance, float itemSize) {
        canvas.save();
        for (int i = STARTINDEX; i <= mStepCount; i++) {
            float translateWidth = getTranslateWidth(i, itemSize);
            // Icon 1 is shifted by one segment and each later icon by a segment plus an icon; with
            // width 400, height 40 and 3 steps the icons start at 70, 180 and 290, which leaves
            // 330 to 400 for the last segment.
            canvas.translate(distance + translateWidth, 0f);
            drawableDraw(canvas, i);
        }
        canvas.restore();
    }

    private final float getTranslateWidth(int index, float itemSize) {
        return (index <= STARTINDEX) ? 0.0f : itemSize;
    }

    private final void drawableDraw(Canvas canvas, int index) {
        // The current icon itself is drawn unselected, so with mCurrentStep at 0 or 1 no icon is
        // selected.
        if (index < mCurrentStep) {
            getSelectorDrawable().draw(canvas);
        } else {
            getNormalDrawable().draw(canvas);
        }
    }

    private final void drawLines(Canvas canvas, float distance, float startY, float itemSize) {
        mPaint.setColor(COLOR_GREEN);
        canvas.save();
        int lineStart = STARTINDEX;
        Path path = new Path();
        float r = lineWidth / 2;
        float leftTopRadius = r;
        float leftBottomRadius = r;
        float rightTopRadius = r;
        float rightBottomRadius = r;
        float endWidth = distance + 2.0f;
        // The first segment is always green, rounds its left corners and runs 2 px past its
        // length; the later segments start 2 px early, so the shapes overlap the icon edges.
        RectF rect = new RectF(0F, startY - r, endWidth, r + startY);
        path.addRoundRect(rect, new float[] {
            leftTopRadius, leftTopRadius, 0.0f, 0.0f,
            0.0f, 0.0f, rightTopRadius, rightBottomRadius
        },
            Path.Direction.CW);
        path.close();
        canvas.drawPath(path, mPaint);
        canvas.translate(itemSize + distance, 0.0f);
        // Segment i lies just before icon i, and the canvas advances one icon plus one segment per
        // step.
        for (int i = lineStart + 1; i < mStepLineCount; i++) {
            setPaintColor(i, endWidth);
            canvas.drawLine(-2f, startY, endWidth, startY, mPaint);
            canvas.translate(itemSize + distance, 0.0f);
        }
        path.reset();
        // The last segment rounds its right corners, and it is drawn gray whenever mCurrentStep is
        // at most mStepCount.
        rect.left = -2f;
        rect.right = distance;
        path.addRoundRect(rect, new float[] { 0f, 0f, leftBottomRadius, leftBottomRadius,
            rightTopRadius, rightTopRadius, 0f, 0f }, Path.Direction.CW);
        path.close();
        setPaintColor(mStepLineCount, 0f);
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    public final void setCurrentProcess(int current) {
        // Steps outside 0 to mStepCount are ignored; postInvalidate allows this to be called off
        // the UI thread.
        if (current < 0 || current > mStepCount) {
            return;
        }
        mCurrentStep = current;
        postInvalidate();
    }

    public final void setProcessCount(int count) {
        mStepCount = count;
        calculateLineCount();
        // Uses the same formula as onSizeChanged; before the view has a size, width and height are
        // 0, so the distance is 0.
        mDistance = (getWidth() - getHeight() * mStepCount) / (mStepLineCount * 1.0f);
        postInvalidate();
    }

    /**
     * Loaded once and cached; onDraw resets the bounds on every frame.
     */
    private final Drawable getSelectorDrawable() {
        if (selectorDrawable == null) {
            selectorDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.l_);
        }
        return selectorDrawable;
    }

    private final Drawable getNormalDrawable() {
        if (normalDrawable == null) {
            normalDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.lc);
        }
        return normalDrawable;
    }

    public final void setPaintColor(int index, float right) {
        // The shader is cleared first so that a gradient from the previous segment does not carry
        // over. An index below the current step keeps the paint's present color, which is green
        // because drawLines visits the segments in increasing order.
        mPaint.setShader(null);
        if (index > mCurrentStep) {
            mPaint.setColor(COLOR_NORMAL);
        } else if (index == mCurrentStep) {
            setShader(mPaint, right);
        }
    }

    private final void setShader(Paint paint, float right) {
        // The gradient spans 0 to right in the segment's translated coordinates, between the same
        // two colors as COLOR_GREEN and COLOR_NORMAL; CLAMP holds the end colors outside that
        // span.
        LinearGradient linearGradient = new LinearGradient(0f, 0f, right, 0f,
            ContextCompat.getColor(getContext(), R.color.aq),
            ContextCompat.getColor(getContext(), R.color.ce), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }
}
