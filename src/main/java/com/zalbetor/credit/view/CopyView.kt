/*
 * Shows a title and a content line from an inflated layout, with a copy button that copies the
 * content to the clipboard and shows a toast. The title text and whether the copy button is
 * visible come from XML attributes.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.res.styleable.BaseInfoStyleable
import f.j.a.t.copyToClipboard
import app.ext.setClickListener
import com.zalbetor.credit.util.showToast

class CopyView : ConstraintLayout {
    private var onClickCopy: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.gf, this)
        with (context.obtainStyledAttributes(attrs, BaseInfoStyleable.CopyView)) {
            if (null != this) {
                // Index 1 holds the title and index 0 the copy button's visibility, which defaults
                // to visible.
                val text = this.getString(1)
                val showCopy = this.getBoolean(0, true)
                findViewById<AppCompatTextView>(R.id.abg).setText(text)
                findViewById<AppCompatTextView>(R.id.abf).visibility = if (showCopy) View.VISIBLE else View.GONE
                recycle()
            }
        }
        findViewById<AppCompatTextView>(R.id.abf)
            .setClickListener {
                  // The copy callback runs whenever the content text is non-null, even if it is
                  // empty; copying and the toast happen only for non-empty content.
                  if (findViewById<AppCompatTextView>(R.id.abe).text == null) return@setClickListener
                    onClickCopy?.invoke()
                    if (findViewById<AppCompatTextView>(R.id.abe).text.isNotEmpty()) {
                        (findViewById<AppCompatTextView>(R.id.abe).text
                            ?.toString() ?: "")
                            .copyToClipboard()
                        R.string.wh.showToast()
                    }
            }
    }

    /**
     * Content goes into abe, the view the copy button reads from.
     */
    fun setContent(content: String) {
        findViewById<AppCompatTextView>(R.id.abe).text = content
    }

    fun setOnCopyClick(onClickCopy: () -> Unit) {
        this.onClickCopy = onClickCopy
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.abg).text = title
    }
}
