package app.credit.core.media.picker

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

object PickerFactory {
    /** A picker for the screen: results come back through its activity result registry. */
    @JvmStatic
    fun create(activity: ComponentActivity): PickerManager =
        PickerManager(PickerHost(activity, activity.activityResultRegistry))

    /** A picker for the fragment's screen. */
    @JvmStatic
    fun with(fragment: Fragment): PickerManager =
        PickerManager(PickerHost(fragment.requireContext(), fragment.requireActivity().activityResultRegistry))
}
