package app.core.common.module.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MsgListInfo

/** Puts the page into the target; a failed answer shows its message and leaves null. */
class MessageListCallback(private val viewModel: MessageViewModel) : (MutableLiveData<MsgListInfo?>, BaseResponse<MsgListInfo>) -> Unit {
    override fun invoke(target: MutableLiveData<MsgListInfo?>, response: BaseResponse<MsgListInfo>) {
        if (!response.isSuccess) response.showErrorMsg()
        target.value = if (response.isSuccess) response.data else null
    }
}
