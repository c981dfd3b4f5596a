/*
 * Lets the user drag an image view inside its parent and, on release, snaps it to the nearer left
 * or right edge. onTouchEvent moves the view with layout() on each move, then records the snapped
 * left and top in mLastX and mLastY. onLayout puts the view back there when a layout pass outside
 * a touch would move it, and the instance-state methods carry both values across recreation. Taps
 * reach the listener only through the copy kept by setOnClickListener.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

import common.widget.helper.ScreenUtils

class DragImageView : AppCompatImageView {
    companion object {
        /**
         * Bundle keys; the base class state is nested under INSTANCE_STATE.
         */
        const val INSTANCE_STATE = "state"
        const val INSTANCE_LASTX = "lastX"
        const val INSTANCE_LASTY = "lastY"
    }

    /**
     * 父布局的宽
     */
    private val mParentWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Read once on first use and then kept, so a later parent resize is not seen; without a
        // ViewGroup parent the screen width is used.
        val vp = parent
        if (vp != null && vp is ViewGroup) {
            vp.width
        } else {
            ScreenUtils.getScreenSize(context)[0]
        }
    }

    /**
     * 父布局高度
     */
    private val mParentHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        val vp = parent
        if ((vp != null) && vp is ViewGroup) {
            vp.height
        } else {
            ScreenUtils.getScreenSize(context)[1]
        }
    }

    /**
     * 按下时x坐标
     */
    private var mDownX = 0f

    /**
     * 按下时y坐标
     */
    private var mDownY = 0f

    /**
     * 最后一次布局时的left
     */
    private var mLastX = 0

    /**
     * 最后一次布局时的top
     */
    private var mLastY = 0

    /**
     * 判断是否拖动的阈值
     */
    private val mTouchSlop = 4

    /**
     * 是否是拖动事件
     */
    private var isMove = false

    /**
     * 是否处于触摸状态
     */
    private var isTouchEvent = false

    /**
     * 点击监听器，要重写setOnClickListener
     */
    private var clickListener: OnClickListener? = null
    /**
     * onTouchEvent never passes events to the base class, so it must call this listener itself on
     * a tap.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        clickListener = l
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //非触摸时的布局，恢复到上次记录的位置
        if (isInLayout && !isTouchEvent && (left != mLastX || top != mLastY) && (mLastX > 0 || mLastY > 0)) {
            // This runs only outside a touch, once a position has been recorded, and when left or
            // top differs from it. A saved (0,0) counts as no position.
            layout(mLastX, mLastY, mLastX + width, mLastY + height)
        }
    }

    //恢复保存的位置
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null && state is Bundle) {
            mLastX = state.getInt(INSTANCE_LASTX, mLastX)
            mLastY = state.getInt(INSTANCE_LASTY, mLastY)

            super.onRestoreInstanceState(state.getParcelable(INSTANCE_STATE))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    //保存当前位置
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
        bundle.putInt(INSTANCE_LASTX, mLastX)
        bundle.putInt(INSTANCE_LASTY, mLastY)
        return bundle
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouchEvent = true

                isMove = false
                mDownX = event.x
                mDownY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // event.x and event.y are relative to the view, which follows the finger, so dx
                // and dy are the movement since the last layout.
                val dx = (event.x - mDownX).toInt()
                val dy = (event.y - mDownY).toInt()

                if (!isMove) {
                    // Once either offset reaches 4 px the press stays a drag until the next
                    // ACTION_DOWN; a 3 px move keeps it a possible click.
                    isMove = abs(dx) >= mTouchSlop || abs(dy) >= mTouchSlop
                }

                var l = (x + dx).toInt()
                var t = (y + dy).toInt()

                //处理左右边界的控制
                if (l < 0) {
                    l = 0
                } else {
                    if ((l + width) > mParentWidth) {
                        l = mParentWidth - width
                    }
                }

                //处理上下边界的控制
                if (y + dy < 0) {
                    t = 0
                } else if (t + height > mParentHeight) {
                    t = mParentHeight - height
                }

                layout(l, t, l + width, t + height)
            }
            else -> {
                // Up, cancel and any other action all snap, but only an up without a drag counts
                // as a click.
                if (event.action == MotionEvent.ACTION_UP && !isMove) {
                    clickListener?.onClick(this)
                }

                // Snaps to the side holding the view's center: in a 1080-wide parent a 100-wide
                // view at left 400 has center 450 and goes to 0; at left 500 it goes to 980.
                val l = if (left + width / 2 < mParentWidth / 2) 0 else mParentWidth - width
                mLastX = l
                mLastY = top
                layout(l, top, l + width, bottom)
                isTouchEvent = false
            }
        }
        return true
    }
}
