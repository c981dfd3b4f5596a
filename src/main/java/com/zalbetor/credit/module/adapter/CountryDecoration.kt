/*
 * Reserves space above items in getItemOffsets and paints into that space in onDraw. Both methods
 * apply the same rules, so a header or divider is drawn only where space was made for it. Group
 * starts come from comparing each item's tag with the tag before it in list, so list must match
 * the adapter's order and size.
 */
package com.zalbetor.credit.module.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.bean.rspbean.SearchInfo

/**
 * Groups a searchable list: with showTag, a header with the item's tag (its index letter) above
 * the first item of each tag; without it, a plain divider of dividerDp between items.
 */
class CountryDecoration @JvmOverloads constructor(
    private val list: List<SearchInfo>,
    private val showTag: Boolean = true,
    private val dividerDp: Int = 1
) : RecyclerView.ItemDecoration() {
    /**
     * Shared across draws; its colour and text size are set again before each use.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Out-of-range positions, such as -1 for a child being removed, give false, and an empty tag
     * never starts a group. Example: tags A, A, B start groups at positions 0 and 2.
     */
    private fun startsGroup(position: Int): Boolean =
        position in list.indices && list[position].tag.isNotEmpty() &&
            (position == 0 || list[position].tag != list[position - 1].tag)

    /**
     * A 28dp header converted to pixels, for example 56 px at density 2.0.
     */
    private fun headerHeight(view: View) = (28 * view.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (showTag) {
            if (startsGroup(position)) outRect.top = headerHeight(view)
        } else if (position > 0) {
            // Position 0 gets no offset, so dividers sit only between items. At 1dp and density
            // 3.0 the gap is 3 px.
            outRect.top = (dividerDp * view.resources.displayMetrics.density).toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (showTag && startsGroup(position)) {
                // The grey header fills exactly the offset made in getItemOffsets, from child.top
                // minus the header height down to child.top.
                val top = child.top - headerHeight(child)
                paint.color = Color.LTGRAY
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
                paint.color = Color.DKGRAY
                paint.textSize = 14 * child.resources.displayMetrics.density
                // The text baseline sits one third of the header height above the child's top and
                // 16dp in from the left padding.
                c.drawText(list[position].tag, parent.paddingLeft + 16f * child.resources.displayMetrics.density, child.top - headerHeight(child) / 3f, paint)
            } else if (!showTag && position > 0) {
                paint.color = Color.LTGRAY
                // The divider strip has the same height as the offset reserved for it, so it fills
                // the gap without covering the item.
                val top = child.top - (dividerDp * child.resources.displayMetrics.density)
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
