package core.loan.app.module.alive

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import lib.core.app.base.ActivityViewModelHost

/** The end of an upload: the loading flag goes off and the answer is published in target. */
class UploadCallback<T>(private val viewModel: ActivityViewModelHost, private val target: MutableLiveData<BaseResponse<T>>) :
        (BaseResponse<T>) -> Unit {
    override fun invoke(response: BaseResponse<T>) {
        viewModel.hideLoading()
        target.postValue(response)
    }
}
