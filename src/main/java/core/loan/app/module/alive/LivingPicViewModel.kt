package core.loan.app.module.alive

import androidx.lifecycle.LiveData
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** Uploads the liveness pictures; state is its loading flag. */
class LivingPicViewModel(val repository: ApiClient) : ActivityViewModelHost() {
    val state: LiveData<Boolean> get() = loadingLiveData
}
