package com.zalbetor.credit.view.stage

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Vertical list of the stages (instalments), laid out in full inside the page's own scrolling. */
class StageItemsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        isNestedScrollingEnabled = false
    }
}
