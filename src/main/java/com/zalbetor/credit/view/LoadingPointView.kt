/*
 * Draws three filled dots side by side at the view's centre and pulses their sizes with one
 * looping animator per dot. Attaching to a window starts the animators, and detaching, GONE or
 * stop() cancels them. Each animator writes its dot's scale into a shared array and requests a
 * redraw, and onDraw reads that array to scale each circle.
 */
package com.zalbetor.credit.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.res.styleable.BaseInfoStyleable

class LoadingPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mRadius: Float = 0.toFloat()
    private val SCALE = 1f

    private var mAnimatorList = ArrayList<ValueAnimator>()
    /**
     * One scale per dot, indexed like the animators; when they are cancelled it keeps whatever
     * value the last update wrote.
     */
    private val scaleFloats = floatArrayOf(SCALE, SCALE, SCALE)

    init {
        init()
        val a = context.obtainStyledAttributes(attrs, BaseInfoStyleable.LoadingPointView)
        // index 1: point radius, index 0: point color
        val radius = a.getDimensionPixelSize(1, 6)
        val color = a.getColor(0, resources.getColor(R.color.loading_point_default))
        a.recycle()
        mRadius = radius * 1f
        mPaint.color = color

    }

    /**
     * An exact spec is used as given, while AT_MOST and UNSPECIFIED take the larger of spec size
     * and suggested minimum, so an UNSPECIFIED size of 0 with a minimum of 40 yields 40.
     */
    private fun getMeasureSize(specSize: Int, specMode: Int, defaultSize: Int): Int {

        var result = 0

        when (specMode) {
            MeasureSpec.UNSPECIFIED,
            MeasureSpec.AT_MOST -> result = Math.max(specSize, defaultSize)
            MeasureSpec.EXACTLY -> result = specSize
        }

        return result
    }

    private fun init() {
        mPaint.setStyle(Paint.Style.FILL)
        mPaint.color = resources.getColor(R.color.loading_point_fill)
    }

    /**
     * Cancelling first means a repeated start() never stacks a second set. Each dot goes 1 → 0.3 →
     * 1 in 700 ms and then plays back in reverse forever; the 120, 240 and 360 ms delays offset
     * the dots so the shrink travels left to right.
     */
    private fun startAnimator1() {

        stopAnimator()

        val delays = longArrayOf(120, 240, 360)
        for (index in 0..2) {
            val animator = ValueAnimator.ofFloat(SCALE, 0.3f, 1f)
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animator.startDelay = delays[index]
            animator.duration = 700
            animator.addUpdateListener {
                scaleFloats[index] = it.animatedValue as Float
                this.postInvalidate()
            }
            animator.start()
            mAnimatorList.add(animator)
        }
    }

    private fun stopAnimator() {
        mAnimatorList.forEach {
            it.cancel()
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }
        mAnimatorList.clear()
    }


    /**
     * Centres land at cx - radius - space, cx and cx + radius + space, so radius 6 and space 15
     * give cx - 21, cx and cx + 21. Scaling after translate inside save/restore shrinks each
     * circle about its own centre and leaves the next dot an untransformed canvas.
     */
    fun drawPoint1(radius: Float, canvas: Canvas, cx: Float, cy: Float, space: Float) {
        var dx = cx - radius - space
        for (i in 0..2) {
            canvas.save()
            val pointCenterX = dx + radius * i + space * i
            canvas.translate(pointCenterX, cy)
            canvas.scale(scaleFloats[i], scaleFloats[i])
            canvas.drawCircle(0f, 0f, radius, mPaint)
            canvas.restore()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimator()
    }

    override fun onDraw(canvas: Canvas) {
        val background = background
        background?.draw(canvas)
        val cx = width / 2f
        val cy = height / 2f

        drawPoint1(mRadius, canvas, cx, cy, mRadius * 2.5f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measureWidth: Int
        val measureHeight: Int

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSuggestSize = suggestedMinimumWidth
        val heightSuggestSize = suggestedMinimumHeight
        measureWidth = getMeasureSize(widthSize, widthMode, widthSuggestSize)
        measureHeight = getMeasureSize(heightSize, heightMode, heightSuggestSize)
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * Only GONE stops the animators; INVISIBLE leaves them running, and becoming visible again
     * does not restart them, which takes start() or a new attach.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            this.stopAnimator()
        }
    }

    fun setVisible(visible: Boolean) {
        if (visible) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
            this.stopAnimator()
        }
    }

    fun start() {
        this.startAnimator1()
    }

    fun stop() {
        this.stopAnimator()
    }

}
