/*
 * Draws a bitmap clipped to a circle that is centred in the view, shifted down by the public
 * mScanningStartY, and loops a ValueAnimator while the view has a size. Each size change rebuilds
 * the circle and bounds, widens the bitmap to the view width if needed, and restarts the
 * animation. Animation frames go to a ScanUpdateListener built with this view, and the animator is
 * cancelled on detach.
 */
package com.zalbetor.credit.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.loan.core.widget.ScanUpdateListener
import kotlin.LazyThreadSafetyMode

/**
 * Description:扫描view
 */
class AliveScannerView : View {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)


    private val mScanningPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * A var because resetBitmapSize may replace it with a stretched copy.
     */
    private var mScannerBitmap: Bitmap = BitmapFactory.decodeResource(
        resources,
        R.drawable.ty
    )
    @JvmField
    val mOutRect = RectF()
    private val mCirclePath = Path()

    private var mCx = 0f
    private var mCy = 0f

    @JvmField
    var mScanningStartY = 0f

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnim()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        mCx = w / 2.0f
        mCy = h / 2.0f


        mCirclePath.reset()
        // The radius is half the width, so the circle touches the left and right edges. A 200x200
        // view gives centre (100,100) and radius 100.
        mCirclePath.addCircle(mCx, mCy, mCx, Path.Direction.CCW)
        mOutRect.left = 0f
        mOutRect.top = 0f
        mOutRect.right = w * 1.0f
        mOutRect.bottom = h * 1.0f

        resetBitmapSize(mOutRect.right)
        startAnim()
    }

    private fun resetBitmapSize(w: Float) {
        // Only a bitmap narrower than the view is stretched, and only in x. A 100 px bitmap in a
        // 300 px view is scaled by 3 in x and by 1 in y; a wider bitmap is left as it is.
        if (mScannerBitmap.width < w) {
            val matrix = Matrix()
            matrix.postScale(w / mScannerBitmap.width, 1f)
            mScannerBitmap =
                Bitmap.createBitmap(mScannerBitmap, 0, 0, mScannerBitmap.width, mScannerBitmap.height, matrix, false)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        val top = mScanningStartY

        //canvas绘制区域裁剪
        canvas.save()
        // The clip is set before the translate, so the circle stays fixed in view coordinates
        // while the bitmap moves.
        canvas.clipPath(mCirclePath)
        canvas.translate(0f,top)
        canvas.drawBitmap(mScannerBitmap, 0f, top, mScanningPaint)
        canvas.restore()
    }




    // 扫描线动画
    private val lineAnim: ValueAnimator by lazy {
        // The value runs from 0 to 0.5 in 800 ms and back to 0 in 800 ms, without end, at a
        // constant rate.
        ValueAnimator.ofFloat(0f, 0.5f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener (ScanUpdateListener(this@AliveScannerView))
        }
    }


    fun startAnim() {
        if (lineAnim.isRunning) {
            lineAnim.cancel()
        }
        // Before the first layout the bounds are empty, so nothing starts. Cancelling a running
        // animator first makes start() begin again from 0.
        if (mOutRect.height() > 0f) {
            lineAnim.start()
        }
    }

    private fun cancelAnim() {
        if (lineAnim.isRunning) {
            lineAnim.cancel()
        }
    }
}
