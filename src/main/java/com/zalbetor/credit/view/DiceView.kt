/*
 * Plays a dice-roll animation and then shows a chosen face. `startShakeRock` sets the dice count,
 * the final face and the rolling state, then posts a redraw. While rolling, each `onDraw` draws
 * random faces at jittered spots and reposts itself every `mDelay` ms until the frame counter
 * passes `mTotalTimes`. The draw after that resets the state, calls `finishListener` and draws the
 * final face. Bitmaps are decoded on first use and cached per resource id.
 */
package com.zalbetor.credit.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import java.util.LinkedHashMap

/**
 * 骰子数控件
 */
class DiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint()

    /**
     * Holds one of the companion `STATUS_` values.
     */
    private var mProcessStatus = 0
    /**
     * Milliseconds between animation frames.
     */
    private val mDelay: Long = 120
    private val mTotalTimes = 30
    private var times = 0

    /**
     * Cache of decoded faces, keyed by drawable resource id.
     */
    private val bitmapArray = LinkedHashMap<Int, Bitmap?>()

    private val idArray1 = intArrayOf(
        R.drawable.pz,
        R.drawable.pu, R.drawable.pw,
        R.drawable.pv, R.drawable.py,
        R.drawable.px
    )

    /**
     * Maps die values 1 to 6 to faces. Any other `endDice` draws nothing at rest.
     */
    private val mDiceMap = mapOf(
        1 to R.drawable.pu,
        2 to R.drawable.pv,
        3 to R.drawable.pw,
        4 to R.drawable.px,
        5 to R.drawable.py,
        6 to R.drawable.pz
    )

    private var mDiceCount = 1
    private var mFinishDice = 1

    /**
     * Only asks for a redraw; all state changes happen in `onDraw`.
     */
    private val runnable = Runnable { invalidate() }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        if (mProcessStatus == STATUS_ROLLING) {

            //清除
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST)

            //画骰子
            if (mDiceCount > 0) {
                for (i in 0 until mDiceCount) {
                    drawRockDice(canvas)
                }
            }

            // With `mTotalTimes` at 30, frames 1 to 30 keep rolling. Frame 31 switches to
            // ROLL_END, so there are 31 rolling frames of 120 ms each.
            times++
            if (times <= mTotalTimes) {
                postDelayed(runnable, mDelay)
            } else {
                // One more frame is posted so that the ROLL_END branch below runs, and it does so
                // on a draw of its own.
                postDelayed(runnable, mDelay)
                mProcessStatus = STATUS_ROLL_END
            }

        } else {

            if (mProcessStatus == STATUS_ROLL_END) {
                //晃动结束
                mProcessStatus = STATUS_INIT
                // Fires once per roll, because the state is reset to INIT first.
                finishListener?.onFinish()
            }

            drawEndDice(canvas)
        }

    }

    private fun drawRockDice(canvas: Canvas) {
        val saveCount: Int = canvas.saveCount
        canvas.save()
        val length = idArray1.size

        // Picks an index from 0 to 5 for the six faces.
        val index = (Math.random() * length).toInt() % length
        val bitmap = getDiceBitmap(idArray1[index])
        if (bitmap != null) {
            // Centres the bitmap, then shifts it by up to 15% of the view size on each axis.
            canvas.translate(
                width / 2.0f + getRandomSize(width) - bitmap.width / 2.0f,
                height / 2.0f + getRandomSize(height) - bitmap.height / 2.0f
            )
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Returns a value in [-0.15 × size, 0.15 × size). For a width of 200, that is an offset
     * between -30 and 30.
     */
    private fun getRandomSize(size: Int) = ((Math.random() * 2 - 1) * size * 0.15).toFloat()

    private fun drawEndDice(canvas: Canvas) {

        mDiceMap[mFinishDice]?.let {

            val bitmap = getDiceBitmap(it)

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, width / 2f - bitmap.width / 2f, height / 2f - bitmap.height / 2f, paint)
            }

        }

    }

    private fun getDiceBitmap(resId: Int): Bitmap? {
        var bitmap: Bitmap? = bitmapArray[resId]
        // A failed decode stores `null`, so the decode is tried again on the next request.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId)
            bitmapArray[resId] = bitmap
        }
        return bitmap
    }

    interface FinishListener {
        fun onFinish()
    }

    var finishListener: FinishListener? = null

    /**
     * 开始晃动骰子
     */
    fun startShakeRock(count: Int = 1, endDice: Int) {

        // Cancels any pending frame, so a restart doesn't run two animation chains at once.
        removeCallbacks(runnable)

        this.mDiceCount = count

        mProcessStatus = STATUS_ROLLING
        // Restarts the frame count, so each roll lasts the full length.
        times = 0
        this.mFinishDice = endDice

        postDelayed(runnable, mDelay)

    }

    init {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
    }


    companion object {
        //初始状态
        const val STATUS_INIT = 0
        //晃动中
        const val STATUS_ROLLING = 1
        //晃动结束
        const val STATUS_ROLL_END = 2
    }
}
