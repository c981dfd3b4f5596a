package app.credit.core.media.picker

import androidx.activity.ComponentActivity

object PickerFactory {
    /** A picker for the screen: results come back through its activity result registry. */
    @JvmStatic
    fun create(activity: ComponentActivity): PickerManager =
        PickerManager(PickerHost(activity, activity.activityResultRegistry))
}
