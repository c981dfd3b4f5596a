package lib.app.base.module.home.first

import android.view.View
import com.zalbetor.credit.module.home.first.FirstLoanFragment

/** A tap on a product (term) of the first-loan home chooses it. */
class ProductClickListener(private val fragment: FirstLoanFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.selectProductView(v)
    }
}
