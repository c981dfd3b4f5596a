package app.credit.core.module.process.info

import android.app.Activity
import androidx.lifecycle.Observer
import app.credit.core.user.navigateTo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import androidx.fragment.app.Fragment

/** The order confirmed after the last step: the app goes on as the answer says; a failure shows its message. */
class OrderObserver private constructor(private val fragment: Fragment?, private val activity: Activity?) :
        Observer<BaseResponse<ResultUploadInfo>> {

    constructor(fragment: Fragment) : this(fragment, null)

    /** On a screen of its own (the liveness upload), which closes once the app goes on. */
    constructor(activity: Activity) : this(null, activity)

    override fun onChanged(response: BaseResponse<ResultUploadInfo>?) {
        val next = response?.data
        if (response != null && response.isSuccess && next != null) {
            fragment?.activity?.navigateTo(next)
            activity?.let {
                it.navigateTo(next)
                it.finish()
            }
        } else response?.showErrorMsg()
    }
}
