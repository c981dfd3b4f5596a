package core.credit.app.module.bankflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost
import java.util.concurrent.Callable

/** The bank statement data (cheque number and the two RFCs) on the API. */
class BankFlowRepository(private val api: ApiClient) {
    fun bankStatement(params: Map<String, Any>): BaseResponse<SalaryInfo> =
            api.post("api/v1/user/bank_statement", params, SalaryInfo::class.java)
}

/**
 * Loads and submits the bank statement data. A request runs off the main thread; its answer goes to
 * the callback, which publishes it.
 */
class BankFlowViewModel(val repository: BankFlowRepository) : ActivityViewModelHost() {
    val resultData = MutableLiveData<BaseResponse<SalaryInfo>>()

    fun <T> request(liveData: MutableLiveData<BaseResponse<T>>, request: LiveData<BaseResponse<T>>,
                    callback: (MutableLiveData<BaseResponse<T>>, BaseResponse<T>) -> Unit) {
        request(liveData, request) { response: BaseResponse<T> -> callback(liveData, response) }
    }
}

/** Publishes a bank statement answer. */
class BankFlowRequestCallback(private val viewModel: BankFlowViewModel) :
        (MutableLiveData<BaseResponse<SalaryInfo>>, BaseResponse<SalaryInfo>) -> Unit {
    override fun invoke(liveData: MutableLiveData<BaseResponse<SalaryInfo>>, response: BaseResponse<SalaryInfo>) {
        viewModel.hideLoading()
        liveData.postValue(response)
    }
}

/**
 * One bank statement call: type 1 loads the stored data, type 2 submits the form. tokenSource tells
 * the API which screen sends it; resultType whether the values were scanned, edited or skipped.
 */
class SalaryUploadRequest(
        private val type: Int,
        private val tokenSource: Int,
        private val chequeNo: String,
        private val rfcCompany: String,
        private val rfcSelf: String,
        private val resultType: Int,
        private val scanString: String,
        private val repository: BankFlowRepository
) : Callable<BaseResponse<SalaryInfo>> {
    override fun call(): BaseResponse<SalaryInfo> = repository.bankStatement(mapOf(
            "type" to type,
            "token_source" to tokenSource,
            "cheque_no" to chequeNo,
            "rfc_company" to rfcCompany,
            "rfc_self" to rfcSelf,
            "result_type" to resultType,
            "scan_string" to scanString))
}
