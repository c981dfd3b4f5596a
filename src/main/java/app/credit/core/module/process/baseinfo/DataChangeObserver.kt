package app.credit.core.module.process.baseinfo

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ImageUploadResult
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** The uploaded proof picture's id and url are what the form sends; a failed upload shows its message. */
class DataChangeObserver(private val fragment: BaseInfoParentFragment) : Observer<BaseResponse<ImageUploadResult>> {
    override fun onChanged(response: BaseResponse<ImageUploadResult>?) {
        fragment.hideLoading()
        val result = response?.data
        if (response != null && response.isSuccess && result != null) {
            fragment.uploadInfo?.photo = result.resource_id
            fragment.uploadInfo?.photoUrl = result.resource_url
        } else {
            response?.showErrorMsg()
        }
        if (!fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
