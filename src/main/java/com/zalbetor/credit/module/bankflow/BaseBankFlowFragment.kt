/*
 * Serves as the shared base for the bank statement screens: it requests bank flow data through
 * BankFlowViewModel and routes each result by the type in the response. Subclasses call
 * getOrSetData with type 1 when their view is created and with type 2 from their submit button. A
 * type 1 response fills the form through initData. A type 2 response goes to the subclass's
 * setBankFlowSuccess, and changeStatus then marks the statement finished in BindStatusInfo.
 */
package com.zalbetor.credit.module.bankflow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.module.salary.ScanResultFragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.credit.core.ext.observeResult
import core.credit.app.ext.showLoadingDialog
import core.credit.app.module.bankflow.BankFlowRequestCallback
import core.credit.app.module.bankflow.BankFlowViewModel
import core.credit.app.module.bankflow.SalaryUploadRequest
import com.zalbetor.credit.net.RequestBuilder as RequestFactory

abstract class BaseBankFlowFragment : ScanResultFragment() {

    /**
     * Created lazily and scoped to this fragment through the inherited viewModelFactory.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(BankFlowViewModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<TextView>(R.id.agz)?.text = getString(R.string.a1p)
        this.view?.findViewById<AppCompatImageView>(R.id.rl)?.setBackgroundResource(R.drawable.v9)
    }

    abstract fun setBankFlowSuccess(data: SalaryInfo)

    override fun initViewModel() {
        // hideLoading runs for every result, success or failure; a successful response whose type
        // is neither 1 nor 2 is otherwise ignored.
        viewModel.resultData.observeResult(this) {
            hideLoading()
            if (it.isSuccess) {
                val flowInfo = it.data
                val flowType = flowInfo?.type
                if (flowType == 1) {
                    initData(flowInfo)
                } else if (flowType == 2) {
                    // flowType can only be 2 when flowInfo is non-null, because it is read through
                    // a safe call, so the !! cannot throw here.
                    setBankFlowSuccess(flowInfo!!)
                    changeStatus()
                }
            } else {
                it.showErrorMsg()
            }
        }
    }

    open fun getOrSetData(type: Int, tokenSource: Int) {
        // A null from getUploadData returns before the loading dialog is shown, so no dialog is
        // left open.
        val uploadData = getUploadData(type, tokenSource) ?: return
        showLoadingDialog()
        // Missing fields are sent as empty strings.
        val chequeNo = uploadData.cheque_no ?: ""
        val rfcCompany = uploadData.rfc_company ?: ""
        val rfcSelf = uploadData.rfc_self ?: ""
        val resultType = result_type
        val scanString = getScanString()
        viewModel.request(viewModel.resultData,
                RequestFactory.create(SalaryInfo::class.java, SalaryUploadRequest(type, tokenSource, chequeNo, rfcCompany,
                        rfcSelf, resultType, scanString, viewModel.repository)),
                BankFlowRequestCallback(viewModel))
    }

    fun changeStatus() {
        // If statusInfo is null it stays null; otherwise the flag is set and the same object is
        // written back.
        val status = BindStatusInfo.statusInfo
        status?.finish_bank_statement = true
        BindStatusInfo.statusInfo = status
    }
}
