package lib.app.core.module.home

import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment
import com.zalbetor.credit.view.seekbar.LoanSeekBar

/** The amount seekbar: each step picks the amount at that step; letting go ends the change. */
class SeekBarChangeListener(private val fragment: BaseFirstLoanViewFragment) : LoanSeekBar.SeekbarChangeListener {
    override fun onProgressChanged(i: Int) {
        fragment.viewModel.selectPeriod(i, false)
    }

    override fun onStopTracking() {
        fragment.seekBarChangedEnd()
    }
}
