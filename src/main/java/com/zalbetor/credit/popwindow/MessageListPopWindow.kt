package com.zalbetor.credit.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.zalbetor.credit.bean.rspbean.PopData

/**
 * A drop-down list of choices under a field. A tap hands the choice (its name as selectValues, its
 * key as selectKey) to the callback with the request code it was shown with, then closes the list.
 */
class MessageListPopWindow(private val context: Context) :
    PopupWindow(context, null, 0) {

    interface OnItemCallback {
        fun onItemCallback(data: PopData?, code: Int, position: Int)
    }

    private var callback: OnItemCallback? = null
    private val listView = ListView(context)

    init {
        contentView = listView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setCallback(callback: OnItemCallback?) {
        this.callback = callback
    }

    /** Shows the entries (key -> name) under anchor; the one named current is marked selected. */
    fun showPopup(data: Map<Int, String>, code: Int, anchor: View, current: CharSequence?) {
        val items = data.map { (key, name) -> PopData(name, key).also { it.isSelected = name == current?.toString() } }
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.selectValues })
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            callback?.onItemCallback(items[position], code, position)
        }
        showAsDropDown(anchor)
    }
}
