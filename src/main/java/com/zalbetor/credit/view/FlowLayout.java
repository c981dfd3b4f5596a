/*
 * Arranges children in left-to-right rows that wrap when the next child would not fit the content
 * width or when a row already holds maxLineChild children. onMeasure measures each child at its
 * natural size, groups the children into FlowLine rows kept in lineList and sizes the view from
 * those rows. onLayout reads that same lineList, so it depends on a measure pass over the same
 * children having run first. During layout each child is widened by an equal share of its row's
 * leftover width and placed after the previous child.
 */
package com.zalbetor.credit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.res.styleable.BaseInfoStyleable;
import app.widget.util.DensityUtils;

import java.util.ArrayList;

public final class FlowLayout extends ViewGroup {
    /**
     * Row capacity; constructors set it to NORMAL_CHILD before init, so it has a value even when
     * no styled attributes are read.
     */
    private int maxLineChild;
    /**
     * These 15 px defaults remain only when init returns early; otherwise the attribute values or
     * 8 dp replace them.
     */
    private int mHorizontalSpacing = 15;
    private int mVerticalSpacing = 15;
    private final int NORMAL_CHILD = 5;
    private final ArrayList<FlowLine> lineList = new ArrayList<>();

    /**
     * One row. usedWidth is the sum of the child widths plus one spacing between each pair, so
     * widths 50 and 30 with spacing 15 give 50, then 95. maxHeight is the tallest child, and a
     * child already in the row is ignored.
     */
    public final class FlowLine {
        public int maxHeight;

        public int usedWidth;
        public final ArrayList<View> children = new ArrayList<>();

        public final void addChild(View child) {
            if (!children.contains(child)) {
                children.add(child);
                if (children.size() == 1) {
                    usedWidth = child.getMeasuredWidth();
                } else {
                    usedWidth += mHorizontalSpacing + child.getMeasuredWidth();
                }

                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
    }

    public FlowLayout(Context ctx) {
        super(ctx);
        maxLineChild = NORMAL_CHILD;
        init(ctx, null);
    }

    public FlowLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        maxLineChild = NORMAL_CHILD;
        init(ctx, attrs);
    }

    public FlowLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        maxLineChild = NORMAL_CHILD;
        init(ctx, attrs);
    }

    private final void init(Context ctx, AttributeSet attrs) {
        TypedArray typedArray = ctx == null ? null : ctx.obtainStyledAttributes(attrs, BaseInfoStyleable.FLOW_LAYOUT);
        if (typedArray == null) return;
        maxLineChild = typedArray.getInt(2, NORMAL_CHILD);
        mHorizontalSpacing = typedArray.getDimensionPixelOffset(0, DensityUtils.dpToPx(ctx, 8f));
        mVerticalSpacing = typedArray.getDimensionPixelOffset(1, DensityUtils.dpToPx(ctx, 8f));
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        final int paddingStart = getPaddingLeft();
        int childTopOffset = getPaddingTop();

        final int lineCount = lineList.size();
        for (int i = 0; i < lineCount; i++) {
            final FlowLine line = lineList.get(i);
            if (i > 0) {
                // Each row starts below the previous row's top by that row's tallest child plus
                // the vertical spacing.
                childTopOffset += mVerticalSpacing + lineList.get(i - 1).maxHeight;
            }
            final ArrayList<View> viewList = line.children;
            int size = viewList.size();
            // spread the line's remaining width evenly over its children
            float extraWidth = getLineRemainSpacing(line) * 1f / size;
            for (int j = 0; j < size; j++) {
                View child = viewList.get(j);
                child.measure(0, 0);
                // Re-measures the child at an exact width equal to its natural width plus the
                // share, truncated to int; a content width of 400 and a usedWidth of 340 over
                // three children give each child 20 px more.
                child.measure(MeasureSpec.makeMeasureSpec((int) (child.getMeasuredWidth() + extraWidth), MeasureSpec.EXACTLY),0);
                if (j == 0) {
                    child.layout(paddingStart, childTopOffset, paddingStart + child.getMeasuredWidth(), childTopOffset + child.getMeasuredHeight());
                } else {
                    View pre = viewList.get(j - 1);
                    int left = pre.getRight() + mHorizontalSpacing;
                    // Later children copy the previous child's top and bottom, so every child in a
                    // row takes the first child's vertical bounds.
                    child.layout(left, pre.getTop(), left + child.getMeasuredWidth(), pre.getBottom());
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return;
        }
        lineList.clear();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthLimit = widthSize - getPaddingLeft() - getPaddingRight();


        FlowLine line = new FlowLine();
        final int childCount = getChildCount();
        final int lastIndex = childCount - 1;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.measure(0, 0);
            // An empty row always accepts the child, so a child wider than widthLimit still gets a
            // row of its own.
            if ((line.children.size()==0)) {
                line.addChild(childView);
            } else if (line.usedWidth + mHorizontalSpacing + childView.getMeasuredWidth() <= widthLimit && line.children.size() < maxLineChild) {
                line.addChild(childView);
            } else {
                lineList.add(line);
                line = new FlowLine();
                line.addChild(childView);
            }
            // The row in progress is added only here, after the last child.
            if (i == lastIndex) {
                lineList.add(line);
            }
        }
        int heightSize = getPaddingTop() + getPaddingBottom();
        final int size = lineList.size();
        for (int i = 0; i < size; i++) {
            heightSize += lineList.get(i).maxHeight;
        }
        // Height is the padding plus the row heights plus the spacing between rows, so rows of 40
        // and 30 with spacing 8 and 10 px top and bottom padding give 98. Width is always the spec
        // size, whatever its mode.
        setMeasuredDimension(widthSize, heightSize + mVerticalSpacing * (lineList.size() - 1));
    }

    /**
     * This is negative when a lone child is wider than the content area, and onLayout then narrows
     * that child.
     */
    private final int getLineRemainSpacing(FlowLine line) {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - line.usedWidth;
    }

    final public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    final public void setMaxLineChild(int maxLineChild) {
        this.maxLineChild = maxLineChild;
    }

    final public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }
}
