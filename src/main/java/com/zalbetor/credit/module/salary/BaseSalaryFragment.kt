/*
 * Sends the salary sheet for a fragment and handles the reply. getOrSetData builds a SalaryRequest
 * from the subclass's upload data, or from an empty SalaryInfo when skipping, shows loading, and
 * sends it through the view model into salaryResult. The observer set in initViewModel hides
 * loading. On success, type 1 data goes to initData, while type 2 calls the subclass's
 * setSalarySuccess and then marks the stored BindStatusInfo with finish_salary_sheet.
 */
package com.zalbetor.credit.module.salary

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.credit.core.module.salary.SalaryRequest
import app.credit.core.module.salary.SalaryResponseListener
import app.credit.core.module.salary.SalaryViewModel
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import androidx.lifecycle.ViewModelProviders
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

abstract class BaseSalaryFragment : ScanResultFragment() {
    companion object {
        /**
         * Values for the mode argument and for type. Type MODE_SKIP sends an empty SalaryInfo
         * instead of the upload data.
         */
        const val MODE_SUBMIT = 1
        const val MODE_INCREASE_QUOTA = 2
        const val MODE_SKIP = 3
    }

    private val viewModel: SalaryViewModel by lazy {
        ViewModelProviders.of(
            this,
            getViewModelFactory()
        ).get(SalaryViewModel::class.java)
    }

    override fun initViewModel() {
        // Every result hides loading first, success or failure, to match the showLoading in
        // getOrSetData.
        ViewUtils.observe(viewModel.salaryResult, this) {
            hideLoading()
            if (it.isSuccess()) {
                val data = it.data
                when {
                    // A null data or any other type does nothing after loading is hidden.
                    data?.type == 1 -> {
                        initData(data)
                    }
                    data?.type == 2 -> {
                        // The subclass callback runs before the status flag is stored.
                        setSalarySuccess(data)
                        changeStatus()
                    }
                }
            } else {
                it.showErrorMsg()
            }
        }

    }

    fun changeStatus() {
        // If getStatusInfo returns null, no flag is set and that null is passed back to
        // setStatusInfo.
        val statusInfo = BindStatusInfo.getStatusInfo()
        statusInfo?.finish_salary_sheet = true
        BindStatusInfo.setStatusInfo(statusInfo)
    }

    abstract fun setSalarySuccess(data: SalaryInfo)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.findViewById<AppCompatImageView?>(R.id.rl)
            ?.setBackgroundResource(R.drawable.pd)
    }

    open fun getOrSetData(mode: Int, resultOK: Int) {
        // Defaults type to MODE_SUBMIT, so upload data is always gathered.
        getOrSetData(mode, resultOK, MODE_SUBMIT)
    }

    open fun getOrSetData(mode: Int, resultOK: Int, type: Int) {
        val salaryInfo = if (type == MODE_SKIP) {
            SalaryInfo()
        } else {
            // When getUploadData returns null, the method returns before showing loading, so no
            // request is sent.
            getUploadData(mode, resultOK) ?: return
        }
        ViewUtils.showLoading(this)
        viewModel.request(
            viewModel.salaryResult,
            RequestBuilder.build(
                SalaryInfo::class.java,
                SalaryRequest(
                    mode,
                    resultOK,
                    salaryInfo.cheque_no ?: "",
                    salaryInfo.rfc_company ?: "",
                    salaryInfo.rfc_self ?: "",
                    result_type,
                    getScanString(),
                    type,
                    viewModel.repository
                )
            ),
            SalaryResponseListener(viewModel)
        )
    }
}
