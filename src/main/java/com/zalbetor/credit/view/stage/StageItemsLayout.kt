/*
 * Lays out stage rows without recycling: the adapter holds the items and calls back into its
 * layout, which removes every child and creates one view per item in order. Attaching an adapter
 * links both sides and builds the rows at once.
 */
package com.zalbetor.credit.view.stage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A short vertical list of stage rows: every item of the adapter becomes one child view, built
 * again whenever the adapter's items change.
 */
class StageItemsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * Renamed on the JVM because the property setter would clash with the setAdapter function
     * below.
     */
    @set:JvmName("assignAdapter")
    var adapter: Adapter<*>? = null
        set(value) {
            // Unlinks the old adapter so its later changes no longer rebuild this layout.
            field?.layout = null
            field = value
            value?.layout = this
            refresh()
        }

    fun setAdapter(adapter: Adapter<*>?) {
        this.adapter = adapter
    }

    /**
     * Removes the old rows before the null check, so a null adapter leaves the layout empty.
     */
    fun refresh() {
        removeAllViews()
        val current = adapter ?: return
        for (position in 0 until current.itemCount) {
            addView(current.createView(this, position))
        }
    }

    abstract class Adapter<T> {
        internal var layout: StageItemsLayout? = null
        val items = ArrayList<T>()

        val itemCount: Int
            get() = items.size

        fun replaceItems(list: List<T>) {
            // Copied first, so passing the adapter's own items list still works; without the copy,
            // clear would empty it before addAll.
            val copy = ArrayList(list)
            items.clear()
            items.addAll(copy)
            notifyDataSetChanged()
        }

        /**
         * Does nothing while no layout is attached.
         */
        fun notifyDataSetChanged() {
            layout?.refresh()
        }

        internal fun createView(parent: ViewGroup, position: Int): View =
            onCreateView(parent, items[position], position)

        abstract fun onCreateView(parent: ViewGroup, item: T, position: Int): View
    }
}
