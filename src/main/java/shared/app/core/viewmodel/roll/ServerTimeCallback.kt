/*
 * Shows the server's message when a rollover application answer has no usable data.
 */
package shared.app.core.viewmodel.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ResponseCallbacks

/** A refused rollover application shows its message. */
class ServerTimeCallback(private val viewModel: RollViewModel) : ResponseCallbacks<ResultServerTime> {
    override fun onResponse(response: BaseResponse<ResultServerTime>) {
        // handleRequest calls this for every answer, so successes fall through.
        if (!response.isSuccessData) response.showErrorMsg()
    }
}
