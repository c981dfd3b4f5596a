/*
 * Draws a text field as plain text over a single underline, with the line's color and width and
 * the text color taken from styled attributes. init writes attribute values into two lazily built
 * paints, and onSizeChanged stores the size that onDraw uses for both the underline and the text.
 * Since onDraw never calls the base onDraw, the widget's own drawing is just the text and the
 * line.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import app.res.styleable.BaseInfoStyleable

import kotlin.LazyThreadSafetyMode

class LineEditText : AppCompatEditText {
    companion object {
        private const val TAG = "debug_LineEditText"
    }

    private var mHeight = 0
    private var mWidth = 0

    private var mLineNormalColor: Int = Color.parseColor("#D8D8D8")

    private val mTextPaint: Paint by lazy {
        val paint = Paint()
        // Copies the field's own paint on first use, keeping its text size and typeface from that
        // moment.
        paint.set(getPaint())
        paint.textAlign = Paint.Align.CENTER
        paint
    }

    private val mStylePaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        val paint = Paint()
        paint.strokeWidth = dp2px(1)
        paint.style = Paint.Style.STROKE
        paint.color = mLineNormalColor
        paint.isAntiAlias = true
        paint
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Only the constructors that receive attributes run init.
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @Suppress("SameParameterValue")
    private fun init(context: Context?, attrs: AttributeSet?) {
        setBackgroundColor(Color.TRANSPARENT)
        isCursorVisible = false
        // The cases are positions within the attribute array lineEditTextAttrs; other positions
        // are ignored.
        context?.obtainStyledAttributes(attrs, BaseInfoStyleable.lineEditTextAttrs)?.also { ta ->
            val count = ta.indexCount
            if (count > 0) {
                for (i in 0 until count) {
                    val index = ta.getIndex(i)

                    when (index) {
                        0 -> {
                            val textColor = ta.getColorStateList(index)
                            if (textColor != null) {
                                // Resolves the color list for the current drawable state once, at
                                // construction.
                                mTextPaint.color = textColor.getColorForState(drawableState, 0)
                            }
                        }
                        2 -> {
                            val lineColor = ta.getColor(index, Color.WHITE)
                            // White is read as unset, so an explicit white keeps the gray default.
                            if (lineColor != Color.WHITE) {
                                mLineNormalColor = lineColor
                                mStylePaint.color = lineColor
                            }
                        }
                        3 -> {
                            val lineWidth = ta.getDimension(index, 1f)
                            mStylePaint.strokeWidth = lineWidth
                        }
                    }
                }
            }
            ta.recycle()
        }
    }

    /** 我的地盘我作主哈😎 */
    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }

        drawBackground(canvas)
        drawText(canvas)
    }

    /** dp 转 px */
    private fun dp2px(float: Int): Float {
        // Example: 1 dp at density 3 is 3 px.
        return float * context.resources.displayMetrics.density
    }

    /** 重写绘制背景，绘制笔记样式的下划线 */
    private fun drawBackground(canvas: Canvas) {
        val startX = paddingLeft + mStylePaint.strokeWidth
        // The stroke is centered on its y, so lifting it by the full width keeps it inside: a 3 px
        // stroke in a 120 px tall view sits at y = 117.
        val startY = mHeight * 1f - mStylePaint.strokeWidth

        mStylePaint.color = mLineNormalColor
        canvas.drawLine(startX, startY, mWidth.toFloat(), startY, mStylePaint)
    }

    /** 绘制 text */
    private fun drawText(canvas: Canvas) {
        val text: String = text.toString()

        if (text.isEmpty()) {
            return
        }

        val paint = mTextPaint

        // Alignment and color filter are set on each draw; the left alignment replaces the
        // centered one set when the paint was made.
        paint.textAlign = Paint.Align.LEFT
        paint.colorFilter = getPaint().colorFilter

        // Baseline is half the height plus half the font height: with ascent -30, descent 8 and
        // height 100 it is 50 + 19 = 69.
        canvas.drawText(text, paddingLeft.toFloat(), mHeight / 2f + getFrontHeight(paint) / 2f, paint)
    }

    private fun getFrontHeight(paint: Paint): Float {
        return paint.fontMetrics.let { metrics ->
            metrics.descent - metrics.ascent
        }
    }

    /** 当尺寸发生变化时更新 宽、高 */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

}
