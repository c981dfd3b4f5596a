package com.zalbetor.credit.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Running notice line. Type 1 scrolls its text sideways while selected; type 2 shows the entries
 * given to [setData] one after another, FLIP_INTERVAL ms each, with each entry's amount
 * highlighted.
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TYPE_SCROLL = 1
        const val TYPE_FLIP = 2
        const val FLIP_INTERVAL = 3000L
    }

    private var mType = TYPE_SCROLL
    private var mData: List<Pair<String, String>> = emptyList()
    private var mIndex = 0
    private var mFlipping = false

    private val mFlipTask = object : Runnable {
        override fun run() {
            if (mData.isEmpty()) return
            mIndex = (mIndex + 1) % mData.size
            showEntry(mData[mIndex])
            postDelayed(this, FLIP_INTERVAL)
        }
    }

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    fun setType(type: Int) {
        mType = type
    }

    /** Entries of text and the amount inside it. */
    fun setData(data: List<Pair<String, String>>) {
        mData = data
        mIndex = 0
    }

    /**
     * Starts the notice. TextView also calls this itself while a selected marquee line needs
     * scrolling, so a repeated call leaves running flipping and set text as they are.
     */
    public override fun startMarquee() {
        if (mType == TYPE_FLIP) {
            if (!mFlipping && mData.isNotEmpty()) {
                mFlipping = true
                showEntry(mData[mIndex])
                postDelayed(mFlipTask, FLIP_INTERVAL)
            }
            return
        }
        if (mData.isNotEmpty() && text.isEmpty()) {
            text = mData.joinToString("    ") { it.first }
        }
        if (!isSelected) {
            // selecting a marquee line calls back into startMarquee
            isSelected = true
            return
        }
        super.startMarquee()
    }

    private fun showEntry(entry: Pair<String, String>) {
        val span = SpannableString(entry.first)
        val start = entry.first.indexOf(entry.second)
        if (start >= 0 && entry.second.isNotEmpty()) {
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.cx)), start,
                start + entry.second.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = span
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(mFlipTask)
        mFlipping = false
    }
}
