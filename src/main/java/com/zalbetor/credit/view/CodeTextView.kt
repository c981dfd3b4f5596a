/*
 * Draws a code string in groups of four characters, each with its own underline, and shows a fixed
 * placeholder while no text has been set. setText stores the string and requests a redraw. onDraw
 * takes the text from displayText, works out a baseline from the font metrics and hands off to
 * drawText, which measures each group to place the next one. onMeasure keeps the parent's width
 * and reserves height for one text line plus the gap and line below it.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

class CodeTextView : AppCompatTextView {

    private val mNormalText = "XXXXXXXXXXXXXXX"
    internal val LINEWIDTH = dipToPx(1.5f)
    private val mNormalColor = Color.parseColor("#7DFDAA21")
    private val FORMAT = 4
    private val mLinePaint by lazy {
        Paint().apply {
            color = Color.parseColor("#FFD8D8D8")
            strokeWidth = LINEWIDTH
            style = Paint.Style.FILL
        }
    }
    private val mHorizontalSpace = dipToPx(22f)
    private val mVerticalSpace = dipToPx(12f)
    private val mOffset = dipToPx(6f)

    private var mText: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet ?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Converts dp to pixels by the display density, e.g. 1.5 dp at density 2 gives 3 px.
     */
    private fun dipToPx(dip: Float): Float {
        return (dip * resources.displayMetrics.density)
    }

    /**
     * The underline sits mVerticalSpace below the baseline and extends mOffset past each side of
     * the group.
     */
    private fun drawLine(canvas: Canvas, left: Float, top: Float, right: Float) {
        canvas.drawLine(left - mOffset, top + mVerticalSpace, right + mOffset, top + mVerticalSpace, mLinePaint)
    }

    // Draws the code in groups of FORMAT characters, each group underlined.
    private fun drawText(canvas: Canvas, text: String, left: Float, top: Float) {
        val chars = text.toCharArray()
        val count = chars.size
        if (count == 0) return
        val builder = StringBuilder()
        var clickLeft = left + mOffset
        if (mSize <= 0) return
        for (index in 0 until mSize) {
            builder.append(chars[index])
            // A group closes after every FORMAT characters or at the last character, so the
            // 15-character placeholder splits into groups of 4, 4, 4 and 3.
            if ((index + 1)% FORMAT == 0 || index + 1 == mSize) {
                val temp = builder.toString()
                val offset = mPaint.measureText(temp)
                canvas.drawText(temp, clickLeft, top, mPaint)
                drawLine(canvas, clickLeft, top, clickLeft + offset)
                // The next group starts after this group's measured width plus mHorizontalSpace.
                clickLeft += offset + mHorizontalSpace
                builder.clear()
            }
        }
    }

    /**
     * Returns the TextView's own paint, recolored to mNormalColor while the placeholder is the
     * displayed text.
     */
    private val mPaint: Paint
    get() {
        val paint = paint
        if (displayText?.isEmpty() == true || displayText == mNormalText) {
            paint.color = mNormalColor
        }
        return paint
    }

    private val mSize: Int
    get() = displayText?.length ?: 0

    private val displayText: String?
    get() = if (mText?.isNotEmpty() == true) mText
    else mNormalText

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        val left = paddingLeft * 1f
        val fontMetrics = mPaint.fontMetrics
        // The baseline is one font height (bottom minus top) below the top padding.
        val top = fontMetrics.bottom - fontMetrics.top + paddingTop * 1f
        drawText(canvas, displayText ?: mNormalText, left, top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val fontMetrics = mPaint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        val height = paddingTop + fontHeight + paddingBottom + mVerticalSpace + LINEWIDTH
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height.roundToInt())
    }

    fun setText(text: String) {
        mText = text
        postInvalidate()
    }
}
