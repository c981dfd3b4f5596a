package app.credit.common.module.additional.listener

import com.account.bind.event.model.BindEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.credit.common.module.additional.viewmodel.BindEmailViewModel
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindEmailInfo
import com.zalbetor.credit.module.additional.fragment.BindEmailFragment

/**
 * The answer of the e-mail screen's requests: the query (type 1) fills the field, a bind (type 2)
 * shows its state; both show the sent tip and record an address that is bound.
 */
class EmailStatusObserver(private val fragment: BindEmailFragment) : Observer<BaseResponse<BindEmailInfo>> {
    override fun onChanged(value: BaseResponse<BindEmailInfo>) {
        val info = value.data
        if (!value.isSuccess || info == null) {
            value.showErrorMsg()
            return
        }
        val type = ViewModelProviders.of(fragment, fragment.viewModelFactory).get(BindEmailViewModel::class.java).requestType
        if (type == 1) fragment.showInput(info) else fragment.showBindStatus(info)
        fragment.showAfterSend(info)
        fragment.changeStatus(info.bind_status == BindEmailInfo.ALREADY_BIND)
        if (type != 1 && info.bind_status == BindEmailInfo.ALREADY_BIND) BindEvent.post()
    }
}
