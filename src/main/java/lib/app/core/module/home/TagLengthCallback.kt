package lib.app.core.module.home

import com.zalbetor.credit.module.home.BaseFirstLoanViewFragment
import com.zalbetor.credit.view.seekbar.LoanSeekBar

/** Keeps the tag over the seekbar centred on the seekbar's tag position. */
class TagLengthCallback(private val fragment: BaseFirstLoanViewFragment) : LoanSeekBar.TagPositionListener {
    override fun onLengthChanged(length: Float) {
        fragment.setTagPadding(length)
    }
}
