package app.credit.core.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.base.BaseFragment

/** The fragment's view model of type T, made by the app's factory on first use. */
inline fun <reified T : ViewModel> BaseFragment.lazyViewModel(): Lazy<T> =
    lazy { ViewModelProvider(this, viewModelFactory).get(T::class.java) }
