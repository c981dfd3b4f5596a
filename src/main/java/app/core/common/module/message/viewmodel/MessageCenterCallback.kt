package app.core.common.module.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo

/** Puts the group summary into the target; a failed answer shows its message and leaves null. */
class MessageCenterCallback(private val viewModel: MessageViewModel) : (MutableLiveData<MsgCenterInfo?>, BaseResponse<MsgCenterInfo>) -> Unit {
    override fun invoke(target: MutableLiveData<MsgCenterInfo?>, response: BaseResponse<MsgCenterInfo>) {
        if (!response.isSuccess) response.showErrorMsg()
        target.value = if (response.isSuccess) response.data else null
    }
}
