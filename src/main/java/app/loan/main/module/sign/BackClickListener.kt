package app.loan.main.module.sign

import android.view.View
import androidx.fragment.app.Fragment

/** A toolbar's back button: handled as the system back of the page's activity. */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
