package ext.viewmodel

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner

/** View model providers of a screen, and the lifecycle a view lives in. */
object ViewModelHelper {
    /** The lifecycle owner of the screen that holds view, or its activity's. */
    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? =
            ViewTreeLifecycleOwner.get(view) ?: view.context as? LifecycleOwner

    @JvmStatic
    fun ofFragment(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider =
            ViewModelProvider(fragment, factory)

    @JvmStatic
    fun ofActivity(activity: FragmentActivity, factory: ViewModelProvider.Factory): ViewModelProvider =
            ViewModelProvider(activity, factory)
}
