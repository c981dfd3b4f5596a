package app.shared.core.module.process.navigation

import com.zalbetor.credit.base.BaseFragment

/** The form's back action (the toolbar's arrow does what the back key does). */
class BackPressedCallback(private val fragment: BaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.onFragmentBackPressed()
    }
}
