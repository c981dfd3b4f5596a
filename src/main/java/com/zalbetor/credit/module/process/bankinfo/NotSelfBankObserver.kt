package com.zalbetor.credit.module.process.bankinfo

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean
import com.zalbetor.credit.view.method.LoanMethodView

/** The account holder the backend keeps fills the holder dialog; once a holder is stored the dialog closes. */
class NotSelfBankObserver(private val fragment: BankinfoParentFragment) : Observer<BaseResponse<NotSelfBankBean>> {
    override fun onChanged(response: BaseResponse<NotSelfBankBean>) {
        val data = response.data
        if (!response.isSuccess || data == null) {
            response.showErrorMsg()
            return
        }
        val methodView = fragment.view?.findViewById<LoanMethodView>(R.id.ww) ?: return
        methodView.setNotSelfBankData(data)
        if (data.type == NotSelfBankBean.SET) {
            methodView.dismissBankDialog()
        }
    }
}
