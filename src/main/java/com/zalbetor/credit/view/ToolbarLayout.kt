/*
 * Inflates the toolbar layout into itself and lets the screen set each part through its own
 * setter. Every setter looks its view up by id on each call; none keeps a reference. Setting an
 * image or a listener does not always change visibility, so screens pair them with the matching
 * show call.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Title bar of the screens: a back button (shown once a back listener is set), the title, a
 * notification button with an unread point, and an optional custom button.
 */
class ToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.toolbar_layout, this)
    }

    /**
     * Both title setters write the same text view; a null text clears it.
     */
    fun setText(text: CharSequence?) {
        findViewById<TextView>(R.id.toolbar_title).text = text
    }

    fun setText(resId: Int) {
        findViewById<TextView>(R.id.toolbar_title).setText(resId)
    }

    fun setTextColor(color: Int) {
        findViewById<TextView>(R.id.toolbar_title).setTextColor(color)
    }

    fun setOnbackListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.toolbar_back).apply {
            visibility = View.VISIBLE
            setOnClickListener(listener)
        }
    }

    /**
     * Setting the image also makes the notify button visible, which is why no separate show call
     * exists for it.
     */
    fun setRightImage(resId: Int) {
        findViewById<ImageView>(R.id.toolbar_notify).apply {
            visibility = View.VISIBLE
            setImageResource(resId)
        }
    }

    /**
     * Only sets the click listener; whether the button shows depends on setRightImage.
     */
    fun setNotifyListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.toolbar_notify).setOnClickListener(listener)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden point takes no space.
     */
    fun showNotifyPoint(show: Boolean) {
        findViewById<View>(R.id.toolbar_point).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null drawable removes the point's background.
     */
    fun setPointBackground(drawable: Drawable?) {
        findViewById<View>(R.id.toolbar_point).background = drawable
    }

    /**
     * The custom button's image and listener are set separately and do not change its visibility;
     * this call alone shows or hides it.
     */
    fun showCustomIcon(show: Boolean) {
        findViewById<ImageView>(R.id.toolbar_custom).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setCustomImage(resId: Int) {
        findViewById<ImageView>(R.id.toolbar_custom).setImageResource(resId)
    }

    fun setCustomClickListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.toolbar_custom).setOnClickListener(listener)
    }
}
