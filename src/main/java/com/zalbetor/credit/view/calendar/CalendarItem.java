/*
 * Draws one day cell of a calendar grid, first a background and then the day number centred over
 * it. When the selected flag is set, the background is a filled circle in a resource colour and
 * the text is white. Otherwise a white rectangle fills the view and the text uses another resource
 * colour. The number, flag and grid position are plain fields set by the owning grid, and onDraw
 * reads them on each pass, so a change shows only after invalidate.
 */
package com.zalbetor.credit.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

public class CalendarItem extends View {

    private CubePosition mCubePosition; //保存试图的位置
    private boolean isSelected = false;
    private int mNumber; //保存当前的数字
    private Paint mPaint;

    public CalendarItem(Context context) {
        this(context, null);
    }

    public CalendarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawBackGround(Canvas canvas) {
        if (isSelected) {
            mPaint.setColor(getResources().getColor(R.color.aq));
            // The radius is half the width, so the circle fits the cell only when the cell is
            // square, as the grid lays it out.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2, mPaint);
        } else {
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);
        }

    }

    private void drawNumber(Canvas canvas) {
        if (isSelected) {
            mPaint.setColor(Color.WHITE);
        } else {
            mPaint.setColor(getResources().getColor(R.color.d7));
        }
        // The size is 12 scaled by screen density plus 0.5, so at density 2 it is 24.5 px.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density + 0.5f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        String text;
        // Pads the number to two digits: 5 becomes "05", while 12 stays "12".
        if (mNumber < 10) {
            text = "0" + mNumber;
        } else {
            text = mNumber + "";
        }

        float textWidth = mPaint.measureText(text);
        // ascent is negative and descent positive, so half their summed magnitude lowers the
        // baseline to centre the glyphs. With ascent -20 and descent 5 the offset is 7.5 px.
        float textHeight = (Math.abs(mPaint.ascent() + mPaint.descent())) / 2;
        canvas.drawText(text, getWidth() / 2 - textWidth / 2, getHeight() / 2 + textHeight, mPaint);

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public CubePosition getmCubePosition() {
        return mCubePosition;
    }

    public int getmNumber() {
        return mNumber;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackGround(canvas);
        drawNumber(canvas);
    }


    public void setPosition(CubePosition mCubePosition) {
        this.mCubePosition = mCubePosition;
    }

    /**
     * Stores only the flag read by onDraw, without calling View's own setSelected or redrawing;
     * callers follow it with invalidate.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setmNumber(int mNumber) {
        this.mNumber = mNumber;
    }

}
