package lib.loan.core.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Asks for the app's runtime permissions and says whether all were granted. */
object Permissions {

    /** The start-up permissions: camera and contacts; without all, only the camera. */
    @JvmStatic
    fun getPermissions(all: Boolean): Array<String> =
        if (all) arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
        else arrayOf(Manifest.permission.CAMERA)

    /**
     * Runs granted when every permission is held. Otherwise, when ask is set, asks for the missing
     * ones and runs granted or denied by the answer; when it is not set, runs denied.
     */
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, ask: Boolean,
                           granted: () -> Unit, denied: () -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            granted()
            return
        }
        if (!ask) {
            denied()
            return
        }
        val fragment = RequestFragment()
        fragment.onResult = { all -> if (all) granted() else denied() }
        fragment.missing = missing.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(fragment, "permissions").commitAllowingStateLoss()
    }

    /** Headless fragment that receives the permission answer. */
    class RequestFragment : Fragment() {
        var onResult: ((Boolean) -> Unit)? = null
        var missing: Array<String> = emptyArray()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(missing, 11)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val all = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            onResult?.invoke(all)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
