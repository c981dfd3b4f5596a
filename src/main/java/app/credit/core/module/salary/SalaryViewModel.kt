package app.credit.core.module.salary

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.ApiRequest
import com.zalbetor.credit.net.ResponseCallbacks
import com.zalbetor.credit.util.ViewUtils
import io.reactivex.Flowable
import lib.core.app.base.ActivityViewModelHost

/** The salary sheet data (cheque number and the two RFCs) on the API. */
class SalaryRepository(private val api: ApiClient) {
    fun salarySheet(params: Map<String, Any>): BaseResponse<SalaryInfo> =
            api.post("api/v1/user/salary_sheet", params, SalaryInfo::class.java)
}

/** Loads and submits the salary sheet; each answer is published in salaryResult. */
class SalaryViewModel(val repository: SalaryRepository) : ActivityViewModelHost() {
    val salaryResult = MutableLiveData<BaseResponse<SalaryInfo>>()

    fun <T> request(liveData: MutableLiveData<BaseResponse<T>>, request: Flowable<BaseResponse<T>>, callbacks: ResponseCallbacks<T>) {
        ViewUtils.subscribeResponse(request) { response ->
            callbacks.onResponse(response)
            liveData.value = response
        }
    }
}

/** The end of a salary sheet call: the loading state goes. */
class SalaryResponseListener(private val viewModel: SalaryViewModel) : ResponseCallbacks<SalaryInfo> {
    override fun onResponse(response: BaseResponse<SalaryInfo>) {
        viewModel.hideLoading()
    }
}

/**
 * One salary sheet call: mode 1 loads the stored data, mode 2 sends the form; type says whether it
 * is a submit (1), a submit for a higher amount (2) or a skip (3); tokenSource which screen sends it.
 */
class SalaryRequest(
        private val mode: Int,
        private val tokenSource: Int,
        private val chequeNo: String,
        private val rfcCompany: String,
        private val rfcSelf: String,
        private val resultType: Int,
        private val scanString: String,
        private val type: Int,
        private val repository: SalaryRepository
) : ApiRequest<SalaryInfo> {
    override fun call(dataType: Class<SalaryInfo>): BaseResponse<SalaryInfo> = repository.salarySheet(mapOf(
            "mode" to mode,
            "token_source" to tokenSource,
            "cheque_no" to chequeNo,
            "rfc_company" to rfcCompany,
            "rfc_self" to rfcSelf,
            "result_type" to resultType,
            "scan_string" to scanString,
            "type" to type))
}
