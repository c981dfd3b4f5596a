package common.widget.helper.background

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a plain shape background in steps: build(), then shape.gradient() to set its colour and
 * corners, shape.create() to finish the shape, createDrawable() for the drawable.
 */
class BgBuilder(val context: Context) {
    val shape = Shape()

    fun build(): BgBuilder = this

    fun createDrawable(): Drawable = shape.gradient()

    inner class Shape {
        private val drawable = GradientDrawable()

        fun gradient(): GradientDrawable = drawable

        fun create(): BgBuilder = this@BgBuilder
    }
}
