/*
 * Shows a countdown as three boxes for hours, minutes and seconds, with colon separators between
 * them, driven by a runnable on a shared handler. setDownMill stores the remaining milliseconds
 * and ignores values of zero or less. startCountDown posts the first tick at once; each tick
 * reformats the time and subtracts a second. It then reposts itself a second later, or calls the
 * finish callback once the time goes negative. Box style, colors, radius, padding, spacing and an
 * optional box drawable come from XML attributes. stopCountDown, also called on detach, removes
 * any pending tick.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.res.styleable.BaseInfoStyleable
import app.common.ext.dpToPx
import f.l.a.dpToPxInt
import f.r.a.HandlerUtils
import java.text.DecimalFormat

class CountdownView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val SPACE = ":"
    private var mBoxSpace = 12f.dpToPxInt()
    private val mRect = RectF()
    private val COUNT = 3
    private var mTextPadding = 4f.dpToPxInt()
    internal var mSpaceColor = Color.WHITE
    internal var mStyle = Paint.Style.FILL
    internal var mBgStorkeColor = Color.WHITE
    private var mRadius = 4f.dpToPxInt().toFloat()
    private var mBoxBg: Drawable? = null

    private var mDownMill = 0L
    private var mHour = "00"
    private var mMinute = "00"
    private var mSecond = "00"

    /**
     * Built on first draw as a copy of the text paint. A white separator color keeps the copied
     * text color.
     */
    private val mSpacePaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(paint).apply {
            if (mSpaceColor != Color.WHITE) color = mSpaceColor
        }
    }

    /**
     * Box paint used when no box drawable is set; the 1 dp stroke width matters only when the
     * style attribute selects STROKE.
     */
    private val mBgPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = mBgStorkeColor
            style = mStyle
            isAntiAlias = true
            strokeWidth = 1f.dpToPxInt().toFloat()
        }
    }

    /**
     * Starting at 2500 ms, ticks show 00:00:02, 00:00:01 and 00:00:00, and the third tick leaves
     * -500 ms and calls the finish callback instead of reposting.
     */
    private val mRunnable = Runnable {
        updateText()

        mDownMill -= 1000L
        if (mDownMill < 0) {
            mFinish?.invoke()
        } else {
            postNext(1000L)
        }
    }

    fun setCountDownFinish(finish: () -> Unit) {
        mFinish = finish
    }
    private var mFinish: (() -> Unit)? = null

    private val mDecimalFormat = DecimalFormat("#00")

    /**
     * Runs after all the property initializers above, so attribute values replace their defaults.
     */
    init {
        initAttributeSet(context, attrs)
    }

    private fun getFontHeight(paint: Paint): Int {
        val fontMetrics = paint.fontMetrics
        return (fontMetrics.descent - fontMetrics.ascent).toInt()
    }

    private fun getTextHeight(paint: Paint): Int {
        val bound = Rect()
        paint.getTextBounds(mHour, 0, mHour.length, bound)
        return bound.height()
    }

    fun stopCountDown() {
        HandlerUtils.handler.removeCallbacks(mRunnable)
    }

    private fun initAttributeSet(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, BaseInfoStyleable.CountdownView)
        if (null != typedArray) {
            // Attribute indices: 5 style (1 means STROKE), 3 separator color, 4 box color, 2
            // corner radius, 6 text padding, 1 box spacing, 0 box drawable.
            val index = typedArray.getInteger(5, 0)
            mStyle = if (index == 1) {
                Paint.Style.STROKE
            } else {
                Paint.Style.FILL
            }
            mSpaceColor = typedArray.getColor(3, Color.WHITE)
            mBgStorkeColor = typedArray.getColor(4,
                    context.resources.getColor(R.color.pf))

            mRadius = typedArray.getDimension(2, 4f.dpToPxInt().toFloat())
            mTextPadding = typedArray.getDimension(6, 4f.dpToPxInt().toFloat()).toInt()
            mBoxSpace = typedArray.getDimension(1, 12.dpToPx()).toInt()
            if (typedArray.hasValue(0)) {
                mBoxBg = typedArray.getDrawable(0)
            }
            typedArray.recycle()
        }
    }

    private fun postNext(delay: Long) {
        // Removing first keeps at most one tick pending, so calling startCountDown again does not
        // make the timer run faster.
        HandlerUtils.handler.removeCallbacks(mRunnable)
        HandlerUtils.handler.postDelayed(mRunnable, delay)
    }

    // Splits the remaining time into hours, minutes and seconds for display.
    private fun updateText() {
        val totalSeconds = mDownMill / 1000L
        // Hours wrap at a day, e.g. 90000 s (25 h) shows 01; the #00 pattern pads each part to at
        // least two digits.
        val day = totalSeconds % (24 * 60 * 60)
        val hour = day / 3600
        val minute = (totalSeconds % 3600) / 60
        val second = totalSeconds % 60

        mHour = mDecimalFormat.format(hour)
        mMinute = mDecimalFormat.format(minute)
        mSecond = mDecimalFormat.format(second)

        postInvalidate()
    }

    fun setDownMill(updateTime: Long) {
        if ((updateTime <= 0L)){
            return
        }
        mDownMill = updateTime
    }

    fun startCountDown() {
        if (mDownMill <= 0L) return
        postNext(0L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountDown()
    }

    /**
     * Draws everything itself without calling super.onDraw, so the TextView's own text is not
     * drawn.
     */
    override fun onDraw(canvas: Canvas?) {
        if (null == canvas) return
        paint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        // Box width is the hours text width plus padding on both sides; with box 40, spacing 12
        // and no left padding, boxes span 0–40, 52–92 and 104–144.
        val box = paint.measureText(mHour) + mTextPadding * 2
        val radius = mRadius
        mRect.top = paddingTop * 1F
        mRect.bottom = (height - paddingBottom).toFloat()
        if (mBoxBg != null) {
            if (COUNT > 0) {
                for (i in 0 until COUNT) {
                    mRect.left = paddingLeft.toFloat() + (box + mBoxSpace) * i
                    mRect.right = mRect.left + box
                    mBoxBg?.setBounds(mRect.left.toInt(), mRect.top.toInt(), mRect.right.toInt(), mRect.bottom.toInt())
                    mBoxBg?.draw(canvas)
                }
            }
        } else {
            if (COUNT > 0) {
                for (i in 0 until COUNT) {
                    mRect.left = paddingLeft.toFloat() + (box + mBoxSpace) * i
                    mRect.right = mRect.left + box
                    canvas.drawRoundRect(mRect, radius, radius, mBgPaint)
                }
            }
        }

        // The baseline centers the glyph bounds of the hours text vertically in the view.
        val textY = (height / 2) + getTextHeight(paint) / 2F
        if (COUNT - 1 > 0) {
            for (i in 1 until COUNT) {
                // Each separator sits in the middle of the gap before box i, e.g. at 46 and 98 in
                // the example above.
                canvas.drawText(SPACE, paddingLeft + i * box + (i - 1) * mBoxSpace + mBoxSpace / 2F, textY,
                        mSpacePaint)
            }
        }

        val text: (Int) -> String = {
            when (it) {
                0 -> mHour
                1 -> mMinute
                else -> mSecond
            }
        }

        if (COUNT > 0) {
            for (i in 0 until COUNT) {
                // With center alignment, each value is drawn at its box's center, e.g. 20, 72 and
                // 124.
                canvas.drawText(text(i), paddingLeft + (mBoxSpace + box) * i + (box / 2F), textY, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size comes only from the text paint and attributes, replacing the result of
        // super.onMeasure whatever the measure specs ask.
        val width = paint.measureText(mHour) + mTextPadding * 2
        val widthSize = COUNT * width + (COUNT - 1) * mBoxSpace + paddingLeft + paddingRight
        val height = getFontHeight(paint) + mTextPadding * 2 + paddingTop + paddingBottom
        setMeasuredDimension(widthSize.toInt(), height)
    }
}
