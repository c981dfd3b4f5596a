package app.loan.main.module.sign

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/** A toolbar's back button: handled as the system back of the page's activity. */
class BackClickListener private constructor(private val activity: Activity?, private val fragment: Fragment?) : View.OnClickListener {
    constructor(activity: Activity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    override fun onClick(v: View?) {
        (activity ?: fragment?.activity)?.onBackPressed()
    }
}
