package f.j.a.j0

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts a fragment into a container, tagged by its class simple name, and returns that tag.
 */
object FragmentSwitcher {

    /** Replaces whatever fills the container. */
    fun replace(manager: FragmentManager, containerId: Int, fragment: Fragment, currentTag: String?): String {
        val tag = fragment.javaClass.simpleName
        manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss()
        return tag
    }

    fun switchFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, currentTag: String?): String =
        replace(manager, containerId, fragment, currentTag)

    /** Hides the fragment under currentTag and shows the target, adding it first if it is not there. */
    fun switchTo(manager: FragmentManager, containerId: Int, fragment: Fragment, currentTag: String?): String {
        val tag = fragment.javaClass.simpleName
        val transaction = manager.beginTransaction()
        val current = if (currentTag != null) manager.findFragmentByTag(currentTag) else null
        if (current != null && current.javaClass.simpleName != tag) {
            transaction.hide(current)
        }
        val existing = manager.findFragmentByTag(tag)
        if (existing != null) {
            transaction.show(existing)
        } else {
            transaction.add(containerId, fragment, tag)
        }
        transaction.commitAllowingStateLoss()
        return tag
    }
}
