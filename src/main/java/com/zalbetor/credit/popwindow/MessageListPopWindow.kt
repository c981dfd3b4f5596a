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
 * A drop-down list of choices under a field; the current value is marked as checked. A tap closes
 * the list and hands the choice, with the code (tag) the list was shown with and its position, to
 * the callback (the entry: its name as selectValues, its key as selectKey) or the listener (its text).
 */
class MessageListPopWindow(private val context: Context) :
    PopupWindow(context, null, 0) {

    interface OnItemCallback {
        fun onItemCallback(data: PopData?, code: Int, position: Int)
    }

    /** Gets the chosen text, the tag the list was shown with, and the chosen position. */
    interface PopItemSelectListener {
        fun onItemCallback(data: String?, tag: Int, position: Int)
    }

    private var callback: OnItemCallback? = null
    private var listener: PopItemSelectListener? = null
    private val listView = ListView(context)
    private var entries: List<PopData> = emptyList()
    private var tag = 0

    init {
        contentView = listView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            callback?.onItemCallback(entries[position], tag, position)
            listener?.onItemCallback(entries[position].selectValues, tag, position)
        }
    }

    fun setCallback(callback: OnItemCallback?) {
        this.callback = callback
    }

    fun setOnItemCallback(callback: OnItemCallback) = setCallback(callback)

    fun setItemCallback(callback: OnItemCallback) = setCallback(callback)

    fun setItemCallback(listener: PopItemSelectListener) {
        this.listener = listener
    }

    fun setListener(listener: PopItemSelectListener) = setItemCallback(listener)

    /** Shows the entries (key -> name) under anchor; the one named current is marked selected. */
    fun showPopup(data: Map<Int, String>, code: Int, anchor: View, current: CharSequence?) {
        setList(data.map { (key, name) -> PopData(name, key).also { it.isSelected = name == current?.toString() } }, code, anchor)
        showPop(anchor, current)
    }

    fun show(data: Map<Int, String>, code: Int, anchor: View, current: CharSequence?) = showPopup(data, code, anchor, current)

    /** Fills the list with the entries, shown later by showPop. */
    fun setList(list: List<PopData>, tag: Int, anchor: View) {
        entries = list
        this.tag = tag
        listView.adapter = ArrayAdapter(anchor.context, android.R.layout.simple_list_item_single_choice, list.map { it.selectValues ?: "" })
    }

    /** Shows the list under anchor with current checked. */
    fun showPop(anchor: View, current: CharSequence?) {
        listView.clearChoices()
        val index = entries.indexOfFirst { it.selectValues == current?.toString() }
        if (index >= 0) listView.setItemChecked(index, true)
        showAsDropDown(anchor)
    }

    fun showList(list: List<String>, tag: Int, anchor: View, current: CharSequence?) {
        setList(list.map { PopData(it, 0) }, tag, anchor)
        showPop(anchor, current)
    }

    fun showList(data: Map<Int, String>, code: Int, anchor: View, current: CharSequence?) = showPopup(data, code, anchor, current)

    fun showMapList(data: Map<Int, String>, code: Int, anchor: View, current: CharSequence?) = showPopup(data, code, anchor, current)

    fun showStringList(list: List<String>, tag: Int, anchor: View, current: CharSequence?) = showList(list, tag, anchor, current)

    fun show(list: ArrayList<String>, tag: Int, anchor: View, current: CharSequence?) = showList(list, tag, anchor, current)

    fun setItemSelectListener(listener: PopItemSelectListener) = setItemCallback(listener)

    /** Entries keyed by the text of their number (as string arrays give them). */
    fun show(data: LinkedHashMap<String, String>, code: Int, anchor: View, current: CharSequence?) =
            showPopup(data.entries.associate { it.key.toInt() to it.value }, code, anchor, current)
}
