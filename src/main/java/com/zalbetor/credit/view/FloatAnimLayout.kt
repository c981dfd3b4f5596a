/*
 * Places children at given screen coordinates and flies the first one to a target point, shrinking
 * it to nothing, then removes it. addScreenLocation stores screen x and y in each child's params,
 * and onLayout turns them into local positions by subtracting this layout's screen location.
 * startCustomAnim drives one ValueAnimator that moves and scales that child, shows the layout when
 * it starts and hides it when it ends or is cancelled. Attachment gates starting, detachment
 * cancels, and visibility changes pause or resume a running flight.
 */
package com.zalbetor.credit.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import app.widget.util.DensityUtils

/**
 * 支持 float 动画的 layout
 */
class FloatAnimLayout : ViewGroup {

    private val location = IntArray(2)

    private var mAnimator: ValueAnimator? = null
    /**
     * True only while attached; startCustomAnim does nothing otherwise.
     */
    private var canStart: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        // Hidden until a flight starts, so added views wait unseen.
        visibility = View.INVISIBLE
    }

    /**
     * 添加一个 View，坐标为屏幕位置
     */
    fun addScreenLocation(view: View, x: Int, y: Int) {
        addScreenLocation(view, null, x, y)
    }

    /**
     * 添加一个 View
     */
    fun addScreenLocation(view: View, layoutParams: LayoutParams?, x: Int, y: Int) {
        // The given params object itself gets x and y, so one object reused for several views
        // moves them all.
        val params = (layoutParams ?: generateDefaultLayoutParams()).also { params ->
            params.x = x
            params.y = y
        }
        addView(view, params)
    }

    fun cancelAnimator() {
        // Cancelling a started animation runs onAnimationCancel, which removes its flying child
        // and hides the layout.
        mAnimator?.cancel()
        mAnimator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.canStart = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.canStart = false
        // canStart is already false here, so no new flight starts until the next attach.
        cancelAnimator()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        getLocationOnScreen(location)
        val childCount = childCount
        if (childCount > 0) {
            var index = 0
            do {
                val child = getChildAt(index++)
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                val params: LayoutParams = child.layoutParams as LayoutParams
                // If this layout sits at screen (0, 72) and params.y is 300, the child's top is
                // 228; margins and padding take no part in placement.
                val mX = params.x - location[0]
                val mY = params.y - location[1]
                child.layout(mX, mY, mX + childWidth, mY + childHeight)
            } while (index < childCount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size is the largest visible child plus its margins, plus padding, raised to the
        // suggested minimum.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        var maxWidth = 0
        var maxHeight = 0
        if (childCount > 0) {
            var index = 0
            do {
                val child = getChildAt(index++)
                if (child.visibility != View.GONE) {
                    val childParams: LayoutParams = child.layoutParams as LayoutParams

                    val childWidth = child.measuredWidth + childParams.leftMargin + childParams.rightMargin
                    if (maxWidth < childWidth) {
                        maxWidth = childWidth
                    }

                    val childHeight = child.measuredHeight + childParams.topMargin + childParams.bottomMargin
                    if (maxHeight < childHeight) {
                        maxHeight = childHeight
                    }
                }
            } while (index < childCount)
        }
        maxWidth += (paddingLeft + paddingRight)
        maxHeight += (paddingTop + paddingBottom)

        if (maxHeight < suggestedMinimumHeight) {
            maxHeight = suggestedMinimumHeight
        }
        if (maxWidth < suggestedMinimumWidth) {
            maxWidth = suggestedMinimumWidth
        }

        setMeasuredDimension(
            resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
            resolveSizeAndState(maxHeight, heightMeasureSpec, 0)
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // visibility belongs to changedView, which may be an ancestor; the flight goes on only
        // when that view and this layout are both visible.
        if (visibility == View.VISIBLE && this.visibility == View.VISIBLE) {
            resumeAnim()
        } else {
            pauseAnim()
        }
    }

    fun pauseAnim() {
        mAnimator?.also { anim ->
            if (anim.isRunning) {
                anim.pause()
            }
        }
    }

    fun resumeAnim() {
        mAnimator?.also { anim ->
            if (anim.isPaused) {
                anim.resume()
            }
        }
    }

    /**
     * 飞向 [target] 的中心位置
     */
    fun startCustomAnim(target: View) {
        if (!target.isAttachedToWindow || childCount == 0) return

        val xy = IntArray(2)
        target.getLocationOnScreen(xy)
        val x = (xy[0] + target.width / 2f).toInt()
        // A target at screen (100, 200) that is 40 by 60 gives the point (120, 230).
        val y = (xy[1] + target.height / 2f).toInt()
        startCustomAnim(x, y)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(set: AttributeSet?): LayoutParams {
        // Used for children inflated from XML, so they get the params type that onMeasure and
        // onLayout cast to.
        return LayoutParams(context, set)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams {
        return LayoutParams(lp)
    }

    /**
     * 飞向屏幕坐标 (x, y)
     */
    fun startCustomAnim(x: Int, y: Int) {
        if (!canStart) {
            return
        }
        mAnimator?.also { anim ->
            if (anim.isRunning) {
                // Cancelling runs onAnimationCancel and then onAnimationEnd, so the old child is
                // removed before the next one is read.
                anim.cancel()
            }
        }

        // Only the first child flies; a cancelled flight has taken its own child away.
        val view: View = getChildAt(0) ?: return

        DensityUtils.adjustView(this)

        val xy = IntArray(2)
        view.getLocationOnScreen(xy)
        // Offset from the child's current screen center to the target, applied in full as
        // translation at the end.
        val dx: Float = x - (xy[0] + view.width / 2f)
        val dy: Float = y - (xy[1] + view.height / 2f)

        // Scaling about the center keeps the shrinking child's center on the straight path to the
        // target.
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f

        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000).also { anim ->
            anim.addUpdateListener { animator ->
                val p = animator.animatedValue as Float

                // p follows the animator's default ease-in-ease-out curve; at p = 0.25 with dx =
                // 400 the child is at 75% size and shifted 100 px, and at p = 1 it has no size and
                // sits on the target.
                val scale = 1f - p
                view.scaleX = scale
                view.scaleY = scale

                view.translationX = dx * p
                view.translationY = dy * p
            }
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Ending or cancelling removes the flown child, so each added view makes one
                    // flight.
                    removeView(view)
                    visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    removeView(view)
                    visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }
            })
            anim.start()
        }
    }

    class LayoutParams : ViewGroup.MarginLayoutParams {
        /**
         * Screen pixels, turned into local positions in onLayout.
         */
        var x: Int = 0
        var y: Int = 0

        constructor(c: Context, set: AttributeSet?) : super(c, set)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(p: ViewGroup.LayoutParams) : super(p)
    }
}
