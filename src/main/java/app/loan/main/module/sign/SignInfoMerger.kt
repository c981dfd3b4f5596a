/*
 * One-shot observer that the view model adds to signInfoData for a single sign-info request.
 */
package app.loan.main.module.sign

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SignInfo

/** Takes the request's one answer into signInfoData, or its message into errorData. */
class SignInfoMerger(private val viewModel: SignRewardViewModel, private val source: LiveData<BaseResponse<SignInfo>>) :
    Observer<BaseResponse<SignInfo>> {
    override fun onChanged(response: BaseResponse<SignInfo>) {
        // Detached on the first answer, so each reloadSignInfo call feeds signInfoData once and
        // old requests stay silent.
        viewModel.signInfoData.removeSource(source)
        viewModel.hideLoading()
        val data = response.data
        // A null message is posted as an empty string.
        if (response.isSuccess && data != null) viewModel.signInfoData.value = data else viewModel.errorData.value = response.msg ?: ""
    }
}
