/*
 * A single-line verification-code field that paints its own row of boxes or underlines, one
 * character or dot per box, and a blinking cursor in place of the platform's text rendering.
 * Layout attributes read in init set the box count, size, radius, spacing mode and colors.
 * onSizeChanged recomputes the gap for the two auto spacing modes, and onMeasure forces the height
 * to the box height plus vertical padding. onDraw paints background, then text, then cursor, and
 * getStylePaint recolors one shared stroke paint before each box. The caret is pinned to the end
 * of the text, the blink runnable is posted on a shared handler from attach until detach, and the
 * listener fires when a draw sees a full-length text that differs from the previously drawn one.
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
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.res.styleable.BaseInfoStyleable
import app.common.base.view.CursorRunnable
import app.widget.util.DensityUtils
import app.concurrent.handler.HandlerHolder
import kotlin.LazyThreadSafetyMode

/**
 * Only the constructors that take an AttributeSet call init, so one built from a Context alone
 * keeps the field defaults: four boxes, a 16-pixel gap and zero box width and height.
 */
class CodeEditText : AppCompatEditText {
    companion object {
        private const val TAG = "debug_CodeEditText"
        /**
         * Compared with the integer from attribute index 7. MODE_FIXED keeps mHorizontalSpace as
         * it was set, while the two auto modes overwrite it in onSizeChanged.
         */
        const val MODE_FIXED = 0 //间隔固定
        const val MODE_AUTO_SPREAD = 1 //自动分配间隔（首尾同样留出间隔）
        const val MODE_AUTO_INSIDE = 2 //自动分配方框之间的间隔（首尾不留间隔）
    }

    //画笔相关

    //外层背景矩形绘制画笔
    private val mStylePaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        // One paint serves every box. getStylePaint changes its color before each box, line mode
        // switches its style to FILL and never back, and attribute index 9 may replace the stroke
        // width.
        Paint().apply {
            strokeWidth = dp2px(1)
            style = Paint.Style.STROKE
            color = mLineNormalColor
            isAntiAlias = true
        }
    }

    //文字绘制
    private val mTextPaint: Paint by lazy {
        // Created on first use as a copy of the view's own paint, so it starts with the widget's
        // text size and typeface. Center alignment makes each drawText x the middle of a box.
        Paint().apply {
            set(paint)
            textAlign = Paint.Align.CENTER
        }

    }

    //光标绘制
    private val mCursorPaint: Paint by lazy {
        // Reads cursorColor and cursorWidth once, at first use; later changes to those fields do
        // not reach the paint.
        Paint().apply {
            isAntiAlias = true
            color = cursorColor
            strokeWidth = cursorWidth
            style = Paint.Style.FILL
        }
    }

    //背景线颜色 - 默认常态
    private var mLineNormalColor = Color.parseColor("#D8D8D8")

    //背景线颜色 - 已输入时
    private val mLineInputColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(
            context,
            R.color.code_accent
        )
    }

    //背景线颜色 - 异常状态时触发
    private val mLineErrorColor = Color.parseColor("#FC4A40")

    //密码模式下原点圆半径
    private val mPasswordCircleRadius = dp2px(5)

    //每个方框的宽度
    private var mBoxWidth = 0f

    //每个方框的高度
    private var mBoxHeight = 0f

    //方框个数
    private var mBoxCount = 4

    //矩形框之间的间隔距离, 默认为16
    private var mHorizontalSpace = 16f

    //矩形边框的圆角,不设置则为 0(直角)
    private var mRadius = 0f

    //整个布局的宽度
    private var mWidth: Int = 0

    //整个布局的高度
    private var mHeight: Int = 0

    //密码模式
    private var isPassword = false

    //光标模式(true--显示线条; false--不显示线条)
    private var showCursor = true

    //光标宽度
    private var cursorWidth = DensityUtils.dp(2f) * 1f  //光标宽度

    //光标颜色
    private var cursorColor = ContextCompat.getColor(context, R.color.code_accent) //光标颜色

    //当前文本框底部以线条的形式存在 (false--以方框的形式存在)
    private var isLineBg = false

    //当前文本框中的内容是否以异常高亮显示
    private var isError = false

    //上一次绘制的文本, 用于避免重复回调输入完成
    private var mPreText: String? = null

    //输入完成监听
    private var mListener: OnInputSuccessListener? = null

    //闪烁时间,单位:毫秒
    private var cursorDuration = 500

    //方框绘制用的矩形
    private val mRectF: RectF by lazy { RectF() }

    //光标更新显示
    private val mRunnable: Runnable by lazy {
        // invalidCursor posts this same instance and onDetachedFromWindow removes it, so both must
        // use one object for the removal to cancel it.
        CursorRunnable(this)
    }

    //间隔模式
    private var mSpaceMode = MODE_FIXED

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * 光标闪烁状态 (为 true 时不绘制光标)
     */
    @JvmField
    var isCursorShowing = false

    /**
     * 切换密码模式(显示效果设置为圆点,实际内部密码还是原始内容)
     */
    fun togglePasswordType() {
        // Only the drawing changes; the stored text stays the typed characters. postInvalidate
        // allows calling from any thread.
        isPassword = !isPassword
        postInvalidate()
    }

    /**
     * @param px dp值
     * @desc dp数值转为像素值（px）
     */
    internal fun dp2px(px: Int): Float {
        // The argument is in dp despite its name. Example: 5 at density 3.0 gives 15f.
        val displayMetrics = context.resources.displayMetrics
        //px = dip * (dpi / 160)
        return (px * displayMetrics.density)
    }

    /**
     * @param canvas 绘制对象
     * @desc 背景绘制
     */
    private fun drawBackground( canvas: Canvas) {
        if (text != null && text!!.isNotEmpty()) {
            isError = false
        }
        // 左右边距，防止矩形框笔触宽度被截取
        val startX = paddingLeft * 1.0f + mStylePaint.strokeWidth + getHeadSpace()
        var startY = paddingTop * 1.0f + mStylePaint.strokeWidth
        if (isLineBg) {
            // 水平线条绘制
            mStylePaint.style = Paint.Style.FILL
            // In line mode the y is measured up from the bottom edge, at mHeight minus bottom
            // padding minus the stroke, so the lines sit under the boxes' area.
            startY = paddingBottom * 1.0f + mStylePaint.strokeWidth
            startY = mHeight - startY //翻转
        }
        for (i in 0 until mBoxCount) {
            val x = startX + (mBoxWidth + mHorizontalSpace) * i
            if (isLineBg) {
                canvas.drawLine(x, startY, x + mBoxWidth, startY, getStylePaint(i))
            } else {
                mRectF.left = x
                mRectF.top = startY
                mRectF.right = mRectF.left + mBoxWidth
                // The top is already inset by one stroke, and the bottom subtracts two. The
                // rectangle therefore ends one stroke above paddingTop + mBoxHeight, which keeps
                // the centred stroke inside the measured height.
                mRectF.bottom = mRectF.top + mBoxHeight - mStylePaint.strokeWidth * 2
                if (mRadius > 0) {
                    canvas.drawRoundRect(mRectF, mRadius, mRadius, getStylePaint(i))
                } else {
                    canvas.drawRect(mRectF, getStylePaint(i))
                }
            }
        }
    }

    /**
     * @param canvas 绘制对象
     * @desc 光标绘制
     */
    private fun drawCursor(canvas: Canvas) {
        val currentText = text.toString()
        // No cursor during the blink-off phase, when disabled, once every box is filled, or
        // without focus.
        if (isCursorShowing || !showCursor || currentText.length >= mBoxCount || !hasFocus()) {
            return
        }
        //在下一个待输入方框的中间画一条竖线
        val currentLength = currentText.length
        val singleWidth = mBoxWidth + mHorizontalSpace
        // Centre of the next empty box. Example: box 60, gap 16, two characters: 30 + 2 × 76 =
        // 182, plus the left padding, stroke inset and head space.
        val cursorX = paddingLeft * 1.0f + mStylePaint.strokeWidth + mBoxWidth / 2 + currentLength * singleWidth + getHeadSpace()

        // The cursor spans the middle half of the view height, e.g. 25 to 75 for a height of 100.
        val startY = mHeight / 4.0f
        val endY = mHeight - mHeight / 4.0f
        canvas.drawLine(cursorX, startY, cursorX, endY, mCursorPaint)
    }

    /**
     * @param canvas 绘制对象
     * @desc 文本内容绘制
     */
    private fun drawText(canvas: Canvas) {
        val currentText = text.toString()
        if (currentText.isEmpty()) return
        isError = false

        //同步系统画笔的颜色过滤
        mTextPaint.colorFilter = paint.colorFilter
        val currentLength = currentText.length
        val startOffset = paddingLeft * 1.0f + mStylePaint.strokeWidth + getHeadSpace()
        // Centre of the first box; each later character shifts by box width plus gap.
        val cursorX = startOffset + mBoxWidth / 2

        //文字垂直居中: 基线 = 高度一半 + 文字高度一半
        val spanHeight = mHeight / 2.0f
        val fontHeight = getFrontHeight(mTextPaint)
        // Example: height 100 and digit height 30 put the baseline at 50 + 15 = 65.
        val textY = spanHeight + fontHeight / 2f

        if (isPassword) {
            //密码显示
            if (currentLength > 0) {
                for (i in 0 until currentLength) {
                    // Dots are centred vertically and have the fixed 5 dp radius, independent of
                    // text size.
                    canvas.drawCircle(
                        cursorX + (mBoxWidth + mHorizontalSpace) * i,
                        mHeight / 2.0f,
                        mPasswordCircleRadius,
                        mTextPaint
                    )
                }
            }
        } else {
            //普通文本
            if (currentLength > 0) {
                for (i in 0 until currentLength) {
                    val startX = cursorX + (mBoxWidth + mHorizontalSpace) * i
                    canvas.drawText(currentText[i].toString(), startX, textY, mTextPaint)
                }
            }
        }

        //文本完成回调
        if (currentText.length == mBoxCount && mPreText != currentText) {
            mListener?.onInputSuccess(currentText)
        }
        // Updated on every draw with non-empty text. A draw with empty text returns earlier and
        // leaves it unchanged.
        mPreText = currentText
    }

    /**
     * @param paint 文字画笔
     * @desc 处理文字对齐时，高度偏移的坐标标准问题
     */
    private fun getFrontHeight(paint: Paint): Float {
        val rect = Rect()
        // The bounds of a digit have no descender, so this height centres digits visually.
        paint.getTextBounds("8", 0, 1, rect)
        return rect.height() * 1.0f
    }

    /**
     * @desc 设置异常状态并刷新
     */
    fun isError(isError: Boolean) {
        this.isError = isError
        // The flag only survives the next draw if the text is empty.
        postInvalidate()
    }

    /**
     * @param position
     * @return
     * @desc获取对应单个框显示的 常态画笔
     */
    private fun getStylePaint( position: Int): Paint {
        // Priority is error, then filled, then normal. Example: with text "12", positions 0 and 1
        // get the input color and positions 2 and 3 get the normal color.
        if (isError) {
            mStylePaint.color = mLineErrorColor
        } else if (text != null && text!!.isNotEmpty() && text.toString().length > position) {
            mStylePaint.color = mLineInputColor
        } else {
            mStylePaint.color = mLineNormalColor
        }
        return mStylePaint
    }

    /**
     * @param onInputSuccessListener 监听
     * @desc 绑定输入完成监听
     */
    fun setOnInputSuccessListener(onInputSuccessListener: OnInputSuccessListener) {
        mListener = onInputSuccessListener
    }

    /**
     * @desc 获取头部开始位置的空格偏移(偏移距离)
     */
    private fun getHeadSpace(): Float {
        // Only MODE_AUTO_SPREAD leaves a leading gap before the first box; the other modes start
        // at the left padding.
        return (if (mSpaceMode == MODE_AUTO_SPREAD) mHorizontalSpace else 0f)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // The view draws its own boxes and cursor, so the background is transparent, the system
        // cursor is hidden and selection and long-press are switched off.
        setBackgroundColor(Color.TRANSPARENT)
        isLongClickable = false //不能长按
        setTextIsSelectable(false) //不能选择文本
        isCursorVisible = false //不显示系统光标
        maxLines = 1 //最大行数设置为1

        context?.let {
            // 获取自定义属性值
            val typedArray =  it.obtainStyledAttributes(attrs, BaseInfoStyleable.CodeEditText)

            typedArray?.let {
                val size = typedArray.indexCount
                if (size > 0) {
                    for (i in 0 until size) {
                        // Attributes are matched by their position in the
                        // BaseInfoStyleable.CodeEditText array, so reordering that array changes
                        // which field each value sets.
                        when (val attr = typedArray.getIndex(i)) {
                            0 -> {
                                // The color is resolved once against the drawable state at
                                // construction time, not on later state changes.
                                typedArray.getColorStateList(attr)?.let { cl ->
                                    mTextPaint.color = cl.getColorForState(drawableState, 0)
                                }

                            }
                            1 -> {
                                mBoxCount = typedArray.getInt(attr, 0)
                            }
                            2 -> {
                                mBoxHeight = typedArray.getDimension(attr, 1f)
                            }
                            3 -> {
                                isLineBg = typedArray.getBoolean(attr, false)
                            }
                            4 -> {
                                isPassword = typedArray.getBoolean(attr, false)
                            }
                            5 -> {
                                mRadius = typedArray.getDimension(attr, 0f)
                            }
                            6 -> {
                                mHorizontalSpace = typedArray.getDimension(attr, mHorizontalSpace)
                            }
                            7 -> {
                                mSpaceMode = typedArray.getInt(attr, MODE_FIXED)
                            }
                            8 -> {
                                val color = typedArray.getColor(attr, -1)
                                // -1 marks an absent value; opaque white has the same int, so it
                                // leaves the default color in place.
                                if (color != -1) mLineNormalColor = color
                            }
                            9 -> {
                                val dimension = typedArray.getDimension(attr, 1f)
                                mStylePaint.strokeWidth = dimension
                            }
                            10 -> {
                                mBoxWidth = typedArray.getDimension(attr, 1f)
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The TypedArray must be recycled after all values are read.
                typedArray.recycle()
            }
        }

    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val currentText = text
        if (currentText != null) {
            val length = currentText.length
            // Any selection other than a caret at the end is moved to the end, e.g. tapping before
            // "1" in "12" turns 0..0 into 2..2. The setSelection call re-enters this method with
            // matching values, which then reaches super.
            if (selStart != length || selEnd != length) {
                setSelection(length, length)
                return
            }
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the blink each time the view is attached.
        invalidCursor()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending blink so the shared handler no longer runs it after the view is gone.
        HandlerHolder.handler.removeCallbacks(mRunnable)
    }

    /**
     * @desc 启动光标闪烁任务
     */
    fun invalidCursor() {
        try {
            // Posts the runnable once after cursorDuration milliseconds; any exception from
            // posting is ignored.
            HandlerHolder.handler.postDelayed(mRunnable, cursorDuration.toLong())
        } catch (e: Exception) {
        }
    }

    /**
     * @note 去除 选中、复制、全选、剪切、分享 右键弹窗
     * @return true 拦截弹窗显示
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Consuming every context-menu action also blocks paste, select-all and copy.
        return true
    }

    override fun setBackground(background: Drawable?) { // 始终不设置背景
        // Every drawable passed in is replaced by null, so the painted boxes remain the only
        // background.
        super.setBackground(null)
    }

    public override fun onSizeChanged(width: Int, height: Int,  oldWidth: Int,  oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        mHeight = height
        mWidth = width

        //普通自动填充
        if (mSpaceMode == MODE_AUTO_SPREAD) {
            //空格数量为(n + 1), 开头和结尾的位置同样需要填充空格
            mHorizontalSpace = (width - paddingLeft - paddingRight - (mBoxWidth + mStylePaint.strokeWidth) * mBoxCount)
                .coerceAtLeast(0f) / (mBoxCount + 1)
        }else if (mSpaceMode == MODE_AUTO_INSIDE){
            if (mBoxCount > 1){
                // The same 156 split over the three inner gaps gives 52.
                mHorizontalSpace = (width - paddingLeft - paddingRight - (mBoxWidth + mStylePaint.strokeWidth) * mBoxCount)
                    .coerceAtLeast(0f) / (mBoxCount - 1)
            } else {
                // A single box has no inner gap, which also avoids dividing by zero.
                mHorizontalSpace = 0f
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width from super is kept, but the height ignores heightMeasureSpec, e.g. box 48 with
        // padding 8 and 8 gives 64.
        val heightSize = mBoxHeight.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(measuredWidth, heightSize)
    }

    //绘制
    override fun onDraw(canvas: Canvas?) {
        // The drawing order puts text and cursor on top of the boxes. drawBackground clears
        // isError before any getStylePaint call when text is present.
        if (canvas==null) return

        //绘制背景方框或线条
        drawBackground(canvas)
        //绘制文本（密码文本：绘制圆形；普通文本，绘制文字）
        drawText(canvas)
        //绘制光标
        drawCursor(canvas)
    }

    /**
     * @note 输入完成监听 接口
     */
    interface OnInputSuccessListener {
        /**
         * @param text 当前内容
         * @desc 输入成功，并且输入的是 mBoxCount个验证码
         */
        fun onInputSuccess(text: String)
    }

}
