package app.loan.main.module.sign

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.net.RequestBuilder.buildRequest
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SignGameInfo
import com.zalbetor.credit.bean.rspbean.SignInfo
import com.zalbetor.credit.bean.rspbean.SignPointHistoryInfo
import com.zalbetor.credit.bean.rspbean.SignResult
import com.zalbetor.credit.bean.rspbean.SignTodayResult
import lib.core.app.base.ActivityViewModelHost

/**
 * The sign-in rewards screen's state: sign info and game info come from merged requests; statusData
 * is today's sign status, buttonData whether the sign button may be pressed, awardData today's
 * sign-in result and errorData the message of a failed call.
 */
class SignRewardViewModel(val repository: SignRepository) : ActivityViewModelHost() {
    val signInfoData = MediatorLiveData<SignInfo>()
    val gameInfoData = MediatorLiveData<SignGameInfo>()
    val awardData = MutableLiveData<SignTodayResult>()
    val statusData = MutableLiveData<Int>()
    val buttonData = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<String>()
    val historyData = MutableLiveData<SignPointHistoryInfo>()

    fun signToday() {
        buttonData.value = false
        showLoading()
        once(buildRequest(SignTodayResult::class.java) { repository.signToday() }) { response ->
            hideLoading()
            val result = response.data
            if (response.isSuccess && result != null && result.res == SignTodayResult.RESULT_SUCCESS) {
                awardData.value = result
            } else {
                errorData.value = response.msg ?: ""
                // a refused sign-in (already signed, overdue order, out of time) stays refused today
                buttonData.value = !response.isSuccess
            }
        }
    }

    /** Receives a task's points, then reads the sign info again. */
    fun receive(taskId: Int) {
        showLoading()
        once(buildRequest(SignResult::class.java) { repository.receive(taskId) }) { response ->
            hideLoading()
            if (response.isSuccess && response.data?.isReceiveSuccess() == true) {
                reloadSignInfo()
            } else {
                errorData.value = response.msg ?: ""
            }
        }
    }

    fun reloadSignInfo() {
        val signInfo = buildRequest(SignInfo::class.java, SignInfoSource(repository))
        signInfoData.addSource(signInfo, SignInfoMerger(this, signInfo))
    }

    fun loadHistory() {
        once(buildRequest(SignPointHistoryInfo::class.java) { repository.history() }) { response ->
            if (response.isSuccess) historyData.value = response.data else errorData.value = response.msg ?: ""
        }
    }

    private fun <T> once(request: LiveData<BaseResponse<T>>, done: (BaseResponse<T>) -> Unit) {
        request.observeForever(object : Observer<BaseResponse<T>> {
            override fun onChanged(response: BaseResponse<T>) {
                request.removeObserver(this)
                done(response)
            }
        })
    }
}
