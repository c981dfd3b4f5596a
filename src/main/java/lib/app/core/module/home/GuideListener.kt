package lib.app.core.module.home

import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment

/** After the home guide (or in its place): the guide's hand goes away. */
class GuideListener(private val fragment: BaseFirstLoanViewFragment) : Runnable {
    override fun run() {
        fragment.view?.findViewById<View>(R.id.iq)?.visibility = View.GONE
    }
}
