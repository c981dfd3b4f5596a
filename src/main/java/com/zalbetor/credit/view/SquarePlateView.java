/*
 * Draws a ring of cells around the border of a rows×columns grid, one per data item, plus an
 * indicator drawable on one cell. Measuring derives the cell width from the available width when
 * none is configured, and makes cells square when no height is given. updateDstRect maps a ring
 * position, counted clockwise from the top-left cell, to a rectangle, and both item drawing and
 * the indicator use it. startAnim posts an AnimationRunnable that advances the indicator once per
 * tick and calls the finish listener when its steps run out. setIndicationPosition cancels that
 * chain.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.res.styleable.BaseInfoStyleable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;

public final class SquarePlateView extends View {

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "SquarePlateView";
    /**
     * init compares the read dimension with this sentinel exactly to decide whether the cell width
     * or height is computed automatically.
     */
    public static final float DEF_VALUE = -1.0f;
    private final Paint mPaint;
    private int mRow;
    private int mColumn;
    private float mCellWidth;
    private boolean mWidthAuto;
    private float mCellHeight;
    private boolean mHeightAuto;
    private float mVSpace;
    private float mHSpace;
    private float mTextSize;
    private int mTextColor;
    private final RectF mDstRect;
    private final RectF indicatorBounds;
    private Drawable mIndicator;
    /**
     * Ring index of the indicator. Readers reduce it modulo getMaxCount.
     */
    private int mIndicatorPosition;
    /**
     * This field and stepCount have package access so that AnimationRunnable can read and change
     * them.
     */
    Function0<Unit> mFinishListener;
    /**
     * Steps still to run. startAnim sets it and AnimationRunnable decrements it once per tick.
     */
    int stepCount;
    /**
     * Maps a background resource id to its drawable, so each background is loaded only once.
     */
    private final LinkedHashMap<Integer, Drawable> mDrawArray;
    /**
     * A single instance, so removeCallbacks can cancel whichever step is pending.
     */
    private final AnimationRunnable mRunnable;
    /**
     * Items in ring order. Only the first getMaxCount items are drawn.
     */
    private List<ItemData> dataList;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (this.mWidthAuto) {
            // Auto width splits the space inside the padding between mColumn cells. E.g. 1000 px, no
            // padding, 5 cells, 10 px gaps: (1000 - 40) / 5 = 192.
            this.mCellWidth = (((size - getPaddingLeft()) - getPaddingRight()) - ((this.mColumn - 1) * this.mHSpace)) / this.mColumn;
        } else {
            // A fixed width follows from the configured cell width. For example, 3 columns of 100
            // px with 10 px gaps and no padding give 320.
            size = (int) (((this.mCellWidth * this.mColumn) + ((this.mColumn - 1) * this.mHSpace) + ((float) getPaddingLeft())) + ((float) getPaddingRight()));
        }
        if (this.mHeightAuto) {
            // With no configured height the cells are square.
            this.mCellHeight = this.mCellWidth;
        }
        // resolveSize lets the parent's constraints cap the computed size. For example, 5 rows of
        // 192 px with 10 px gaps need a height of 1000.
        setMeasuredDimension(View.resolveSize(size, widthMeasureSpec),
                View.resolveSize((int) ((this.mRow * this.mCellHeight) + ((this.mRow - 1) * this.mVSpace) + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The auto cell width is recomputed from the final width, which can differ from the size
        // seen during measuring.
        if (this.mWidthAuto) {
            this.mCellWidth = (((w - getPaddingLeft()) - getPaddingRight()) - ((this.mColumn - 1) * this.mHSpace)) / this.mColumn;
        }
        if (this.mHeightAuto) {
            this.mCellHeight = this.mCellWidth;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawItems(canvas);
        drawIndicator(canvas);
    }


    private final void drawIndicator(Canvas canvas) {
        RectF dstRect = this.indicatorBounds;
        updateDstRect(dstRect, getIndicatorPosition());
        Drawable drawable = this.mIndicator;
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            float horizontalSum = dstRect.left + dstRect.right;
            float width = intrinsicWidth;
            // Centres the drawable horizontally at its intrinsic size. For a cell from 100 to 200
            // and a 40 px drawable, left is (300 - 40) / 2 = 130.
            float left = (horizontalSum - width) / 2;
            float bottom = dstRect.bottom;
            // The indicator sits with its bottom one third above the cell's bottom edge
            float anchorY = bottom - ((bottom - dstRect.top) / 3);
            float height = intrinsicHeight;
            // For a cell from 0 to 90 and a 30 px tall drawable, anchorY is 60 and the drawable
            // spans 30 to 60.
            float top = anchorY - height;
            drawable.setBounds((int) left, (int) top, (int) (left + width), (int) (top + height));
            drawable.draw(canvas);
        }
    }

    private final void drawItems(Canvas canvas) {
        List<ItemData> list = this.dataList;
        if (list != null) {
            // Draws the smaller of the border cell count and the list size. Extra items are not
            // shown, and missing items leave cells empty.
            int maxCount = getMaxCount();
            int size = list.size();
            if (maxCount > size) {
                maxCount = size;
            }
            if (maxCount > 0) {
                int next = 0;
                do {
                    int current = next;
                    next++;
                    updateDstRect(this.mDstRect, current);
                    drawItem(canvas, this.mDstRect, list.get(current));
                } while (next < maxCount);
            }
        }
    }


    private final void drawItem(Canvas canvas, RectF dstRect, ItemData itemData) {
        // Backgrounds are loaded on first use and cached.
        Drawable drawable = this.mDrawArray.get(Integer.valueOf(itemData.background));
        if (drawable == null) {
            drawable = getContext().getResources().getDrawable(itemData.background);
            this.mDrawArray.put(Integer.valueOf(itemData.background), drawable);
        }
        if (drawable != null) {
            // One cached drawable can serve several cells, so its bounds must be set again before
            // each draw.
            drawable.setBounds((int) dstRect.left, (int) dstRect.top, (int) dstRect.right, (int) dstRect.bottom);
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
        Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
        float measureText = this.mPaint.measureText(itemData.text);
        // Ascent is negative, so this height is positive, and the baseline sits half of it below
        // the cell's centre. With a cell from 0 to 100, ascent -30 and leading 0, the baseline is
        // at 65.
        float textHeight = fontMetrics.leading - fontMetrics.ascent;
        canvas.drawText(itemData.text, ((dstRect.left + dstRect.right) - measureText) / 2.0f, ((dstRect.bottom + dstRect.top) + textHeight) / 2.0f, this.mPaint);
    }

    // Cells run clockwise along the border: top row, right column, bottom row, left column
    private final void updateDstRect(RectF dstRect, int position) {
        int columns = this.mColumn;
        int rows = this.mRow;
        // sideCount is the number of cells in each side column between the top and bottom rows,
        // for example 3 for 5 rows.
        int sideCount = rows - 2 >= 0 ? rows - 2 : 0;
        // The top row runs left to right. On a 5×5 grid these are positions 0 to 4.
        if (position < columns) {
            dstRect.left = getPaddingLeft() + ((this.mCellWidth + this.mHSpace) * position);
            dstRect.top = getPaddingTop();
            dstRect.right = dstRect.left + this.mCellWidth;
            dstRect.bottom = dstRect.top + this.mCellHeight;
        } else if (position >= columns && position <= columns + sideCount) {
            int lastColumn = columns - 1;
            dstRect.left = getPaddingLeft() + ((this.mCellWidth + this.mHSpace) * lastColumn);
            dstRect.top = getPaddingTop() + ((this.mCellHeight + this.mVSpace) * ((position - columns) + 1));
            dstRect.right = dstRect.left + this.mCellWidth;
            dstRect.bottom = dstRect.top + this.mCellHeight;
        } else if (position > columns + sideCount && position < (columns * 2) + sideCount) {
            int reverseIndex = columns - ((position - columns) - sideCount);
            int columnIndex = reverseIndex - 1 >= 0 ? reverseIndex - 1 : 0;
            dstRect.left = getPaddingLeft() + ((this.mCellWidth + this.mHSpace) * columnIndex);
            dstRect.top = getPaddingTop() + ((this.mCellHeight + this.mVSpace) * (sideCount + 1));
            dstRect.right = dstRect.left + this.mCellWidth;
            dstRect.bottom = dstRect.top + this.mCellHeight;
        } else {
            int reverseRow = rows - ((position - (columns * 2)) - sideCount) - 2;
            int rowIndex = reverseRow >= 0 ? reverseRow : 0;
            dstRect.left = getPaddingLeft();
            dstRect.top = getPaddingTop() + ((this.mCellHeight + this.mVSpace) * rowIndex);
            dstRect.right = dstRect.left + this.mCellWidth;
            dstRect.bottom = dstRect.top + this.mCellHeight;
        }
    }

    // Number of cells on the border of the grid
    private final int getMaxCount() {
        // All cells minus the interior. A 5×5 grid gives 25 - 9 = 16, a 1×5 grid gives 5, and a
        // 2×2 grid gives 4.
        return (this.mRow * this.mColumn) - (Math.max(this.mRow - 2, 0) * Math.max(this.mColumn - 2, 0));
    }

    private final void init(Context context, AttributeSet attributeSet) {
        // Reads by index within the styleable array. Rows and columns default to 5, and the cell
        // sizes default to the sentinel.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, BaseInfoStyleable.SquarePlateView);
        this.mRow = typedArray.getInt(4, 5);
        this.mColumn = typedArray.getInt(0, 5);
        this.mCellWidth = typedArray.getDimension(8, DEF_VALUE);
        this.mCellHeight = typedArray.getDimension(2, DEF_VALUE);
        this.mVSpace = typedArray.getDimension(7, 0.0f);
        this.mHSpace = typedArray.getDimension(1, 0.0f);
        this.mTextSize = typedArray.getDimension(6, 0.0f);
        this.mTextColor = typedArray.getColor(5, Color.BLACK);
        this.mPaint.setTextSize(this.mTextSize);
        this.mPaint.setColor(this.mTextColor);
        this.mIndicator = typedArray.getDrawable(3);
        this.mWidthAuto = this.mCellWidth == DEF_VALUE;
        this.mHeightAuto = this.mCellHeight == DEF_VALUE;
        typedArray.recycle();
    }

    /**
     * Cancels any pending animation step first. With zero rows or columns getMaxCount is 0 and the
     * modulo throws ArithmeticException. Java's % keeps the sign, so a negative position stays
     * negative.
     */
    public final void setIndicationPosition(int position) {
        removeCallbacks(this.mRunnable);
        this.mIndicatorPosition = position % getMaxCount();
        invalidate();
    }

    public final int getIndicatorPosition() {
        return this.mIndicatorPosition % getMaxCount();
    }

    final void updateIndicatorPosition() {
        // Wraps from the last border cell back to 0. On a 5×5 grid, 15 becomes 0.
        this.mIndicatorPosition = (this.mIndicatorPosition + 1) % getMaxCount();
    }

    /**
     * The first step comes after 500 ms and each later step after 1 s. A count of zero or less
     * only redraws, without calling the listener.
     */
    public final void startAnim(int stepCount) {
        removeCallbacks(this.mRunnable);
        this.stepCount = stepCount;
        postDelayed(this.mRunnable, 500L);
    }

    public final void setData(List<ItemData> dataList) {
        this.dataList = dataList;
        // The list is kept by reference, so later changes to it show on the next draw.
        // postInvalidate can be called from a thread other than the UI thread.
        postInvalidate();
    }

    public final void setFinishListener(Function0<Unit> listener) {
        this.mFinishListener = listener;
    }

    /**
     * Equality covers both the text and the background resource id.
     */
    public static final class ItemData {
        public final String text;
        public final int background;

        public ItemData(String text, int background) {
            this.text = text;
            this.background = background;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ItemData)) {
                return false;
            }
            ItemData itemData = (ItemData) obj;
            return Intrinsics.areEqual(this.text, itemData.text) && this.background == itemData.background;
        }

        @Override
        public int hashCode() {
            return (this.text.hashCode() * 31) + this.background;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ItemData(text=");
            builder.append(this.text);
            builder.append(", bg=");
            builder.append(this.background);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public SquarePlateView(Context context) {
        this(context, null);

    }

    public SquarePlateView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);

    }

    public SquarePlateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.mPaint = new Paint();
        this.mRow = 5;
        this.mColumn = 5;
        this.mCellWidth = DEF_VALUE;
        this.mWidthAuto = true;
        this.mCellHeight = DEF_VALUE;
        this.mHeightAuto = true;
        this.mTextColor = Color.BLACK;
        this.mDstRect = new RectF();
        this.indicatorBounds = new RectF();
        this.mDrawArray = new LinkedHashMap<>(4);
        this.mRunnable = new AnimationRunnable(this);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Without an AttributeSet, the defaults assigned above stay in effect.
        if (attributeSet != null) {
            init(context, attributeSet);
        }
    }
}
