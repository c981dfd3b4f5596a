package lib.core.app.module.process.list

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import lib.core.app.base.ActivityViewModelHost

/** The list of application steps and their status. */
class ProcessViewModel(@JvmField val repository: ProcessRepository) : ActivityViewModelHost() {
    @JvmField
    val processStatusLiveData = MediatorLiveData<RspProcessStatus>()

    @JvmField
    val reProcessStatusLiveData = MutableLiveData<RspProcessStatus>()

    @JvmField
    val reProcessErrorLiveData = MutableLiveData<BaseResponse<RspProcessStatus>>()

    /** One step of the list: its code, whether it is committed, and its place (progress). */
    fun createProcessStatus(finish: Boolean, id: Int, progress: Int): RspProcessStatus.ProcessStatus =
        RspProcessStatus.ProcessStatus().apply {
            setFinish(finish)
            setId(id)
            setProgress(progress)
        }

    /** Loads a repeat user's steps; a failed answer goes to reProcessErrorLiveData. */
    fun loadReProcessList() {
        showLoading()
        Thread {
            val response = try {
                repository.reProcessStatus()
            } catch (e: Exception) {
                BaseResponse<RspProcessStatus>(BaseResponse.ERROR_CODE, e.message, null)
            }
            hideLoading()
            if (response.isSuccess && response.data != null) {
                reProcessStatusLiveData.postValue(response.data)
            } else {
                reProcessErrorLiveData.postValue(response)
            }
        }.start()
    }
}
