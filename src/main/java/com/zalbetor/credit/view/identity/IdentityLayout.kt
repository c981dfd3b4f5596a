/*
 * Wraps two IdentityView children, found by the ids td and te and used as the left and right slot,
 * inside a LinearLayout whose content is inflated from a layout resource when the view is built.
 * Each setter puts an image on one slot and then writes that slot's status string: "success" for
 * bitmaps, "failed" for the error variants, or a caller-given value for plain resources. Clicks on
 * both slots share one isCanClick flag that is read at tap time. Error hints are shown or hidden
 * on both slots together.
 */
package com.zalbetor.credit.view.identity

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import com.zalbetor.credit.util.ViewUtils

class IdentityLayout : LinearLayout {

    /**
     * Read inside the click lambdas on each tap, not when listeners are set, so setCanClick also
     * affects listeners already installed.
     */
    private var isCanClick = true

    /**
     * Delegates to the two-argument constructor, so init still runs once.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    val leftStatus: String
        get() = findViewById<IdentityView>(R.id.td).status

    val rightStatus: String
        get() = findViewById<IdentityView>(R.id.te).status

    private fun init(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated children to this layout, and every lookup
        // by td or te in this class depends on them.
        View.inflate(context, R.layout.gp, this)
    }

    // A resource id of -1 means there is no image to show
    fun setLeftImageResource(imageResId: Int, statusText: String = "normal") {
        if (imageResId == -1) return
        findViewById<IdentityView>(R.id.td).setImageResource(imageResId)
        setLeftStatus(statusText)
    }

    /**
     * Same rule as the left slot: -1 returns before the image or the status changes, so the old
     * status stays.
     */
    fun setRightImageResource(imageResId: Int, statusText: String = "normal") {
        if (imageResId == -1) return
        findViewById<IdentityView>(R.id.te).setImageResource(imageResId)
        setRightStatus(statusText)
    }

    fun getLeftImageView(): AppCompatImageView {
        return findViewById<IdentityView>(R.id.td).imageView
    }

    /**
     * View.height is the laid-out size, so this returns 0 until layout has run, as do the other
     * size getters.
     */
    fun getLeftImageViewHeight(): Int {
        return getLeftImageView().height
    }

    fun getLeftImageViewWidth(): Int {
        return getLeftImageView().width
    }

    fun getRightImageView(): AppCompatImageView {
        return findViewById<IdentityView>(R.id.te).imageView
    }

    fun getRightImageViewHeight(): Int {
        return getRightImageView().height
    }

    fun getRightImageViewWidth(): Int {
        return getRightImageView().width
    }

    fun hideErrorHint() {
        findViewById<IdentityView>(R.id.td).hideErrorHint()
        findViewById<IdentityView>(R.id.te).hideErrorHint()
    }

    fun setCanClick(canClick: Boolean) {
        isCanClick = canClick
    }

    /**
     * Both wrappers check isCanClick when tapped, so setCanClick(false) drops taps on either slot
     * without replacing the listeners.
     */
    fun setIdentityClickListener(leftClick: () -> Unit, rightClick: () -> Unit) {
        findViewById<IdentityView>(R.id.td).let { leftView ->
            ViewUtils.onClick(leftView) {
                if (isCanClick) {
                    leftClick.invoke()
                }
            }
        }

        findViewById<IdentityView>(R.id.te).let { rightView ->
            ViewUtils.onClick(rightView) {
                if (isCanClick) {
                    rightClick.invoke()
                }
            }
        }
    }

    fun setLeftBitmap(bitmap: Bitmap) {
        findViewById<IdentityView>(R.id.td).setImageBitmap(bitmap)
        setLeftStatus("success")
    }

    fun setLeftErrorBitmap(bitmap: Bitmap) {
        findViewById<IdentityView>(R.id.td).setImageBitmap(bitmap)
        setLeftStatus("failed")
    }

    /**
     * Unlike setLeftErrorBitmap, this takes a resource id, and -1 skips everything, including the
     * "failed" status.
     */
    fun setLeftErrorBitmapResource(resId: Int) {
        if (resId == -1) return
        findViewById<IdentityView>(R.id.td).setImageResource(resId)
        setLeftStatus("failed")
    }

    fun setLeftStatus(status: String) {
        findViewById<IdentityView>(R.id.td).status = status
    }

    fun setRightBitmap(bitmap: Bitmap) {
        findViewById<IdentityView>(R.id.te).setImageBitmap(bitmap)
        setRightStatus("success")
    }

    fun setRightErrorBitmap(bitmap: Bitmap) {
        findViewById<IdentityView>(R.id.te).setImageBitmap(bitmap)
        setRightStatus("failed")
    }

    fun setRightErrorBitmapResource(resId: Int) {
        if (resId == -1) return
        findViewById<IdentityView>(R.id.te).setImageResource(resId)
        setRightStatus("failed")
    }

    fun setRightStatus(status: String) {
        findViewById<IdentityView>(R.id.te).status = status
    }

    fun showErrorHint() {
        findViewById<IdentityView>(R.id.td).showErrorHint()
        findViewById<IdentityView>(R.id.te).showErrorHint()
    }
}
