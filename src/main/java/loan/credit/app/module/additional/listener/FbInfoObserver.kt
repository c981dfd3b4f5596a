package loan.credit.app.module.additional.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.FacebookInfo
import com.zalbetor.credit.module.additional.fragment.FBInfoFragment

/** A read (type 1) fills the form with what is stored; a save (type 2) records and shows whether it was bound. */
class FbInfoObserver(private val fragment: FBInfoFragment) : Observer<BaseResponse<FacebookInfo>> {
    override fun onChanged(response: BaseResponse<FacebookInfo>) {
        val info = response.data
        if (!response.isSuccess || info == null) {
            response.showErrorMsg()
            return
        }
        if (info.type == 1) {
            fragment.setData(info)
        } else {
            val bound = info.verified == true
            fragment.changeStatus(bound)
            fragment.showBindStatus(bound)
        }
    }
}
