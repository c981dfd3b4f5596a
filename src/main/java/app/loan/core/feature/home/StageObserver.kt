package app.loan.core.feature.home

import androidx.lifecycle.Observer
import app.credit.ui.loan.handle.model.LoanHandleInfo
import com.zalbetor.credit.module.home.BaseLoanFragment

/** Shows the loan picked; the flag (a new product) also resets the seekbar. */
class StageObserver(private val fragment: BaseLoanFragment) : Observer<Pair<LoanHandleInfo, Boolean>?> {
    override fun onChanged(value: Pair<LoanHandleInfo, Boolean>?) {
        value?.let { fragment.setLoanInfo(it.first, it.second) }
    }
}
