package core.loan.app.module.alive

import androidx.lifecycle.Observer
import com.zalbetor.credit.base.BaseActivity

/** Shows the screen's loading dialog while a view model's request runs. */
class StateObserver(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(loading: Boolean) {
        if (loading) activity.showLoading(false) else activity.hideLoading()
    }
}
