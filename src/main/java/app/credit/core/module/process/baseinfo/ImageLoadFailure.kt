package app.credit.core.module.process.baseinfo

import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** A picture that could not be read leaves the form as it was; the submit button follows it. */
class ImageLoadFailure(private val fragment: BaseInfoParentFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
