/*
 * Draws one dashed line through the middle of the view, vertical by default, with its ends inset
 * by padding. The three-argument constructors read XML attributes that can override dash length,
 * gap, colour and orientation. The public setters only change the paint or the orientation field;
 * the result shows on the next draw.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.common.ext.dp
import app.common.ext.dpToPx
import app.res.styleable.BaseInfoStyleable
import kotlin.LazyThreadSafetyMode

/**
 * 虚线
 */
class DividerView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        init(context, attr)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    //DASH样式
    private val ORIENTATION_HORIZONTAL = 0x00000001
    /**
     * Only these two values draw a line; any other orientation leaves the path empty.
     */
    private val ORIENTATION_VERTICAL = 0x00000002
    private var orientation = ORIENTATION_VERTICAL
    /**
     * Default dash colour, used both by the paint and as the XML fallback.
     */
    internal val NORMAL_COLOR = Color.parseColor("#66FA9400")

    //1. 初始化paint属性
    private val mPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Sets the starting dash to 6 long and 2 apart; `init` replaces this through
            // `setDashGapAndWidth`.
            strokeWidth = dp(1f)
            //设置虚线效果
            pathEffect =
                DashPathEffect(floatArrayOf(dp(6f), dp(2f)), 0f)
            color = NORMAL_COLOR
        }
    }
    //2. 创建一个路径，用来设置虚线需要绘制的位置
    private val mPath = Path()

    private fun init(context: Context?, attrs: AttributeSet?) {
        context?.let { c ->
            c.obtainStyledAttributes(attrs, BaseInfoStyleable.DividerAttrs).let {

                // These defaults keep the 6 and 2 dash when the XML leaves the length or gap
                // unset.
                var dashWidth = dpToPx(6)
                var dashGap = dpToPx(2)

                // `indexCount` counts only the attributes that are actually set, so the loop runs
                // only when at least one is present.
                val attrCount = it.indexCount
                if (attrCount > 0) {
                    var index = 0
                    do {
                        // Branches on the attribute's index in `DividerAttrs`: 3 is dash length, 1
                        // is gap, 0 is colour and 2 is orientation.
                        when (val attr = it.getIndex(index++)) {
                            3 -> dashWidth =
                                it.getDimension(attr, dashWidth)
                            1 -> dashGap = it.getDimension(attr, dashGap)
                            0 -> setDashColor(
                                it.getColor(
                                    attr,
                                    NORMAL_COLOR
                                )
                            )
                            2 -> setDashOrientation(
                                it.getInt(
                                    attr,
                                    ORIENTATION_VERTICAL
                                )
                            )
                        }
                    } while (index < attrCount)
                }
                // The array is recycled before the dash effect is applied, and the effect is
                // always applied, even with defaults.
                it.recycle()
                setDashGapAndWidth(dashGap, dashWidth)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        //3. 重置
        mPath.reset()
        // A vertical line runs down the centre. For example, with a height of 100 and top and
        // bottom padding of 10, it goes from y=10 to y=90 at half the width.
        if (this.orientation == ORIENTATION_VERTICAL) {
            //到View竖直中间
            val center = width * .5f
            mPath.moveTo(center, paddingTop * 1f)
            mPath.lineTo(center, height - paddingBottom * 1f)
        } else if (this.orientation == ORIENTATION_HORIZONTAL) {
            val middle = height * .5f
            mPath.moveTo(paddingLeft * 1f, middle)
            mPath.lineTo(width - paddingRight * 1f, middle)
        }
        canvas.drawPath(mPath, mPaint)
    }

    /**设置虚线颜色*/
    fun setDashColor(color: Int) {
        mPaint.color = color
    }

    /**设置虚线的间隔和虚线的宽度*/
    fun setDashGapAndWidth(dashGap: Float, dashWidth: Float) {
        // The interval array is the on length followed by the off length; phase 0 starts the line
        // with a dash.
        mPaint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
    }

    /*** 设置虚线的角度*/
    fun setDashOrientation(orientation: Int) {
        this.orientation = orientation
    }
}
