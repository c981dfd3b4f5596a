package app.credit.common.module.additional.listener

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.credit.common.module.additional.viewmodel.BindPhoneViewModel
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindPhoneInfo
import com.zalbetor.credit.module.additional.fragment.BindPhoneFragment

/**
 * The answer of the phone screen's requests: the query (type 1) shows the bound number, a bind
 * (type 2) shows its state and closes the screen once bound; a bound number (2) is recorded.
 */
class PhoneStatusObserver(private val fragment: BindPhoneFragment) : Observer<BaseResponse<BindPhoneInfo>> {
    override fun onChanged(value: BaseResponse<BindPhoneInfo>) {
        val info = value.data
        if (!value.isSuccess || info == null) {
            value.showErrorMsg()
            return
        }
        fragment.changeStatus(info.bind_status == 2)
        val type = ViewModelProviders.of(fragment, fragment.viewModelFactory).get(BindPhoneViewModel::class.java).requestType
        if (type == 1) {
            fragment.showBindNumber(info)
        } else {
            fragment.showBindStatus(info)
            fragment.showAfterBind(info)
        }
    }
}
