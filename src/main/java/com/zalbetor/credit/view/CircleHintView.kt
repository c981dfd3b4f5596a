/*
 * Animates a stroked circle being drawn around the view's centre, then either a check mark or an X
 * inside it. onSizeChanged stores the size, onMeasure posts initCirclePath, and onAttachedToWindow
 * starts the circle animator after a 350 ms delay. Every animator writes its 0 to 1 progress into
 * mAnimatorValue and invalidates, and onDraw draws that fraction of whatever path mPathMeasure
 * currently holds. When a stroke finishes, it is appended to mCirclePath and the next stroke is
 * loaded into mPathMeasure. mPathMeasure, mPathLength and mAnimatorValue are shared by all stages,
 * so only one stroke can animate at a time.
 */
package com.zalbetor.credit.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import app.res.styleable.BaseInfoStyleable
import app.widget.util.DensityUtils
import kotlin.math.roundToInt

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class CircleHintView : View {

    //是否正在动画中
    var isAnim = false

    //控制是否绘制圈圈,因为在勾,和叉的动画要隐藏,等圈圈画完再画出来
    var isDrawPath = false

    //当前动画进度(0~1)
    var mAnimatorValue: Float = 0f
    /**
     * The colour set here is the fallback; init overwrites it with styled attribute 0 when
     * attributes are given.
     */
    private val mPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.d2)
            isAntiAlias = true
            strokeWidth = STROKE_WIDTH
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }
    private val mCirclePath: Path by lazy {
        Path()
    }
    private val mDstPath: Path by lazy {
        Path()
    }
    private val mPathMeasure: PathMeasure by lazy {
        PathMeasure()
    }
    private val STROKE_WIDTH: Float = DensityUtils.dpToPx(context, 6f).toFloat()
    private val DEFAULT_RADIUS: Float by lazy {
        DensityUtils.dpToPx(context, 74.0f).toFloat()
    }

    //圆的半径
    private var mRadius = DEFAULT_RADIUS
    /**
     * mWidth and mHeight come only from onSizeChanged, so any path built before the first layout
     * is centred on (0, 0).
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * Length of the path currently loaded into mPathMeasure; onDraw multiplies it by
     * mAnimatorValue to get the visible length.
     */
    private var mPathLength: Float = 0.0f
    private val DURATION_CIRCLE: Long = 700
    private val DURATION_HOOK: Long = 350
    private val DURATION_CROSS: Long = 200

    //画圈的动画
    private val mCircleAnim: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            isDrawPath = false
            addUpdateListener { animation ->
                mAnimatorValue = animation.animatedValue as Float
                postInvalidate()
            }
            // Once the circle finishes, onDraw draws the whole of mCirclePath, and the inner mark
            // starts animating from mPathMeasure.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    //圈圈画完后显示,再画勾或叉
                    isDrawPath = true
                    // Only the value 1 gives a check mark; every other value of mPathType, not
                    // only TYPE_OVERDUE, draws the X.
                    if (mPathType == TYPE_THROUGH) {
                        initHookPath()
                    } else {
                        initOverdueLeftPath()
                    }
                }
            })
            duration = DURATION_CIRCLE
        }
    }
    private var mHookAnim: ValueAnimator? = null
    val TYPE_THROUGH = 1  //通过类型
    private val TYPE_OVERDUE = 2  //逾期类型
    var mPathType = TYPE_THROUGH

    /**
     * This constructor skips init, so colour, radius and type keep their defaults.
     */
    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context?, attributeSet: AttributeSet?) {
        setLayerType(View.LAYER_TYPE_NONE, null)
        if (context == null) {
            return
        }

        val a = context.obtainStyledAttributes(attributeSet,
                BaseInfoStyleable.CircleHintView)

        // Indexes follow the styleable array: 0 is colour, 1 is radius, 2 is type.
        mRadius = a.getDimension(1, DEFAULT_RADIUS)
        mPathType = a.getInt(2, TYPE_THROUGH)
        val color = a.getColor(0,
                ContextCompat.getColor(context, R.color.d2))
        mPaint.color = color

        a.recycle()

    }


    /**
     * 圆的
     */
    private fun initCirclePath() {
        mCirclePath.reset()
        val centerX = mWidth / 2f
        val centerY = mHeight / 2f
        mCirclePath.addCircle(centerX, centerY, mRadius, Path.Direction.CW)
        mPathMeasure.setPath(mCirclePath, false)
        mPathLength = mPathMeasure.length
    }

    /**
     * 勾的path
     */
    fun initHookPath() {
        //添加对勾效果
        val hookPath = Path()

        // With mRadius 90: offsetX is 3 and the centre shifts left by 3. The check starts at
        // (cx-33, cy+3), dips to (cx, cy+30) and rises to (cx+39, cy-30).
        val offsetX = mRadius / 3 * 0.1f

        val centerX = (mWidth / 2f) - offsetX
        val centerY = mHeight / 2f

        hookPath.moveTo(centerX - mRadius / 3 - offsetX, centerY + mRadius / 3 * 0.1f)
        hookPath.lineTo(centerX, centerY + mRadius / 3)
        hookPath.lineTo(centerX + mRadius / 3 * 1.3f, centerY - mRadius / 3)
        mPathMeasure.setPath(hookPath, false)
        mPathLength = mPathMeasure.length

        // When the check finishes, it joins mCirclePath so it stays visible after its animator is
        // gone.
        mHookAnim = getAnim().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mCirclePath.addPath(hookPath)
                    postInvalidate()
                }
            })
            duration = DURATION_HOOK
            start()
        }
    }

    /**
     * 叉的path
     */
    fun initOverdueLeftPath() {
        //添加X效果
        val xPath = Path()
        val centerX = mWidth / 2f
        val centerY = mHeight / 2f
        // First stroke of the X runs from the top-left corner of a square of side 2r/3 to its
        // bottom-right corner.
        xPath.moveTo(centerX - mRadius / 3, centerY - mRadius / 3)
        xPath.rLineTo(mRadius / 3 * 2f, mRadius / 3 * 2f)
        mPathMeasure.setPath(xPath, false)
        mPathLength = mPathMeasure.length
        mHookAnim = getAnim().apply {
            duration = DURATION_CROSS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Starting the second stroke from this callback keeps the two strokes
                    // sequential, because both share mPathMeasure.
                    mCirclePath.addPath(xPath)
                    initOverdueRightPath()
                }
            })
            start()
        }
    }

    private fun initOverdueRightPath() {
        val xPath = Path()
        val centerX = mWidth / 2f
        val centerY = mHeight / 2f
        xPath.moveTo(centerX + mRadius / 3, centerY - mRadius / 3)
        //画左下方斜线
        xPath.rLineTo(-mRadius / 3 * 2f, mRadius / 3 * 2f)
        mPathMeasure.setPath(xPath, false)
        mPathLength = mPathMeasure.length
        mHookAnim = getAnim().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mCirclePath.addPath(xPath)
                    postInvalidate()
                }
            })
            duration = DURATION_CROSS
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isAttachedToWindow is checked again because the view may be detached during the 350 ms
        // delay. isAnim keeps a re-attach from replaying the animation.
        this.postDelayed({
            if (!isAnim && isAttachedToWindow) {
                isAnim = true
                mCircleAnim.start()
            }
        }, 350)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mCircleAnim.isStarted) {
            mCircleAnim.cancel()
        }
        // Cancelling an animator also fires onAnimationEnd. For the circle, that starts the mark;
        // for the first X stroke, it starts the second. The loop keeps cancelling until no newly
        // started animator is left.
        while (mHookAnim?.isStarted == true) {
            mHookAnim?.cancel()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return

        // Zero means no path has been measured yet, so nothing is drawn before initCirclePath
        // runs.
        if (mPathLength == 0f) return

        if (!isDrawPath) {
        } else {
            // Before the circle completes, only the growing segment below is drawn. After it
            // completes, the full circle and the finished strokes are drawn, with the current
            // stroke's segment on top.
            canvas.drawPath(mCirclePath, mPaint)
        }
        mDstPath.reset()
        mDstPath.moveTo(0f, 0f)
        // With a path length of 200 and progress 0.25, the first 50 pixels of the path are copied
        // into mDstPath.
        val stop = mPathLength * mAnimatorValue
        mPathMeasure.getSegment(0f, stop, mDstPath, true)
        canvas.drawPath(mDstPath, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size is fixed by the radius, not by the measure specs: a radius of 148 px and a
        // stroke of 12 px give 320 px plus padding.
        val width = (mRadius + STROKE_WIDTH) * 2 + paddingLeft + paddingRight
        val height = (mRadius + STROKE_WIDTH) * 2 + paddingTop + paddingBottom
        setMeasuredDimension(width.roundToInt(), height.roundToInt())
        post {
            // Posting waits until onSizeChanged has set mWidth and mHeight. The isDrawPath check
            // keeps a later layout pass from reloading the circle into mPathMeasure once the mark
            // is animating.
            if (!isDrawPath) initCirclePath()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        mWidth = w
        mHeight = h
    }

    /**
     * 动画
     */
    private fun getAnim(): ValueAnimator {
        // Each call builds a new animator; callers add their own end listener and duration before
        // starting it.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                mAnimatorValue = animation.animatedValue as Float
                postInvalidate()
            }
        }
    }

    fun start() {
        // Does nothing once isAnim has been set.
        if (isAnim || mCircleAnim.isRunning) return
        isAnim = true
        // Rebuilds the circle path, clearing strokes left from an earlier run.
        initCirclePath()
        mCircleAnim.start()
    }
}
