package app.credit.main.module.confirm

import android.view.View
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity

/** The code typed was accepted: the confirm tap goes on (no code is asked again); else the refusal is shown. */
class CodeObserver(private val activity: ConfirmOrderActivity) : Observer<BaseResponse<VeriCode>?> {
    override fun onChanged(response: BaseResponse<VeriCode>?) {
        if (response == null || !response.isSuccess) {
            response?.showErrorMsg()
            return
        }
        activity.findViewById<View>(R.id.aba)?.performClick()
    }
}
