package app.credit.core.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.base.BaseFragment

/** The fragment's view model of type VM from the app's factory, made on first use. */
inline fun <reified VM : ViewModel> BaseFragment.lazyViewModel(): Lazy<VM> =
    lazy { ViewModelProvider(this, viewModelFactory).get(VM::class.java) }
