package app.loan.main.module.sign

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SignGameInfo

/**
 * Takes the request's one answer into gameInfoData and today's status; the sign button may be
 * pressed only while today is not signed and in the sign-in time.
 */
class GameInfoMerger(private val viewModel: SignRewardViewModel, private val source: LiveData<BaseResponse<SignGameInfo>>) :
    Observer<BaseResponse<SignGameInfo>> {
    override fun onChanged(response: BaseResponse<SignGameInfo>) {
        viewModel.gameInfoData.removeSource(source)
        viewModel.hideLoading()
        val data = response.data
        if (response.isSuccess && data != null) {
            viewModel.gameInfoData.value = data
            viewModel.statusData.value = data.sign_status
            viewModel.buttonData.value = data.sign_status == SignGameInfo.STATUS_NOT_SIGN
        } else {
            viewModel.errorData.value = response.msg ?: ""
        }
    }
}
