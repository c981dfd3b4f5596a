package com.zalbetor.credit.popwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.zalbetor.credit.bean.rspbean.PopData

/**
 * A pop-up list of choices under a field. The chosen entry is handed to the listener with the tag
 * the list was shown with and its position; the current value is marked as checked.
 */
class MessageListPopWindow(context: Context) : PopupWindow(context) {

    /** Gets the chosen text, the tag the list was shown with, and the chosen position. */
    interface PopItemSelectListener {
        fun onItemCallback(data: String?, tag: Int, position: Int)
    }

    private val listView = ListView(context)
    private var listener: PopItemSelectListener? = null
    private var items: List<String> = emptyList()
    private var tag = 0

    init {
        contentView = listView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            listener?.onItemCallback(items[position], tag, position)
        }
    }

    fun setItemCallback(listener: PopItemSelectListener) {
        this.listener = listener
    }

    fun setListener(listener: PopItemSelectListener) = setItemCallback(listener)

    /** Fills the list with the texts of the entries, shown later by showPop. */
    fun setList(list: List<PopData>, tag: Int, anchor: View) {
        items = list.map { it.selectValues ?: "" }
        this.tag = tag
        listView.adapter = ArrayAdapter(anchor.context, android.R.layout.simple_list_item_single_choice, items)
    }

    /** Shows the list under anchor with current checked. */
    fun showPop(anchor: View, current: CharSequence?) {
        listView.clearChoices()
        val index = items.indexOf(current?.toString())
        if (index >= 0) listView.setItemChecked(index, true)
        showAsDropDown(anchor)
    }

    fun showList(list: List<String>, tag: Int, anchor: View, current: CharSequence?) {
        items = ArrayList(list)
        this.tag = tag
        listView.adapter = ArrayAdapter(anchor.context, android.R.layout.simple_list_item_single_choice, items)
        showPop(anchor, current)
    }
}
