package shared.util.base

import android.content.Context
import android.widget.Toast

/** Shows a text as a short toast. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
