package app.credit.core.ext

import android.content.Intent
import androidx.fragment.app.Fragment

/** Opens a screen whose answer comes back to this fragment's onActivityResult with requestCode. */
@Suppress("DEPRECATION")
fun Fragment.launchForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)
