package lib.core.app.module.process.list

import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspProcessStatus

/** Shows a step list in the activity's list view. */
private fun showSteps(activity: Activity, listId: Int, status: RspProcessStatus?) {
    val list = activity.findViewById<RecyclerView>(listId) ?: return
    (list.adapter as? ProcessAdapter)?.setData(status?.finish_status)
}

/** The first application's list: shows the steps (local first, then the backend's). */
class ProcessStateObserver(private val activity: Activity) : Observer<RspProcessStatus> {
    override fun onChanged(status: RspProcessStatus?) = showSteps(activity, R.id.a28, status)
}

/** The backend's answer for the first application's list replaces the local status. */
class ProcessStatusSourceObserver(
    private val viewModel: ProcessViewModel,
    private val source: LiveData<BaseResponse<RspProcessStatus>>
) : Observer<BaseResponse<RspProcessStatus>> {
    override fun onChanged(response: BaseResponse<RspProcessStatus>?) {
        viewModel.hideLoading()
        viewModel.processStatusLiveData.removeSource(source)
        if (response != null && response.isSuccessData) {
            viewModel.processStatusLiveData.value = response.data
        } else {
            response?.showErrorMsg()
        }
    }
}

class ReProcessStatusObserver(private val activity: Activity) : Observer<RspProcessStatus> {
    override fun onChanged(status: RspProcessStatus?) = showSteps(activity, R.id.a3k, status)
}

/** A failed repeat list shows the server's message. */
class ReProcessErrorObserver(private val activity: Activity) : Observer<BaseResponse<RspProcessStatus>> {
    override fun onChanged(response: BaseResponse<RspProcessStatus>?) {
        response?.showErrorMsg()
    }
}

/** Posted on the EventBus to close the repeat list (action "finish"). */
class ReProcessState(@JvmField val action: String)

/** The "leave" link of the repeat list closes it. */
class ReProcessLeaveClick(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/** The leave dialog's answer: leave runs onLeave, stay does nothing. */
class LeaveDialogListener(private val activity: Activity, private val onLeave: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(leave: Boolean) {
        if (leave && !activity.isFinishing) onLeave()
    }
}
