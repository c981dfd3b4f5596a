package app.shared.core.support

import androidx.lifecycle.ViewModel

/** A screen that holds one view model its pages share. */
interface ViewModelOwner<T : ViewModel> {
    val viewModel: T
}
