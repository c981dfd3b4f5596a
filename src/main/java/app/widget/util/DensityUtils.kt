package app.widget.util

import android.app.Application
import android.content.Context

/** Screen metrics of the running app. */
object DensityUtils {
    private var density = 1f

    /** Remembers the application's display density for dpToPx. */
    @JvmStatic
    fun init(application: Application, owner: Class<*>) {
        density = application.resources.displayMetrics.density
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
