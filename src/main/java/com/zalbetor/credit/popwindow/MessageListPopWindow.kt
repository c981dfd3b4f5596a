package com.zalbetor.credit.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.zalbetor.credit.bean.rspbean.PopData

/**
 * A drop-down list of options (key to label) under a field. A tapped option goes to the callback
 * with the id the list was shown under and its position, and the list closes.
 */
class MessageListPopWindow(private val context: Context) : PopupWindow(context) {
    private var callback: OnItemCallback? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    interface OnItemCallback {
        fun onItemCallback(data: PopData?, code: Int, position: Int)
    }

    fun setOnItemCallback(callback: OnItemCallback) {
        this.callback = callback
    }

    /** Lists data under anchor; the option whose label is current is shown selected. */
    fun show(data: Map<Int, String>, code: Int, anchor: View, current: CharSequence?) {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        data.entries.forEachIndexed { position, (key, label) ->
            list.addView(TextView(context).apply {
                text = label
                setPadding(32, 24, 32, 24)
                isSelected = label == current?.toString()
                setOnClickListener {
                    dismiss()
                    callback?.onItemCallback(PopData(label, key), code, position)
                }
            })
        }
        contentView = ScrollView(context).apply { addView(list) }
        if (anchor.width > 0) width = anchor.width
        showAsDropDown(anchor)
    }
}
