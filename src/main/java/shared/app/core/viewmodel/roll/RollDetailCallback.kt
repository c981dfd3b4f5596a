/*
 * Shows the server's error message when a rollover detail answer carries no usable data.
 */
package shared.app.core.viewmodel.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRollDetail
import com.zalbetor.credit.net.ResponseCallbacks

/** A failed rollover-offer answer shows its message. */
class RollDetailCallback(private val viewModel: RollViewModel) : ResponseCallbacks<RspRollDetail> {
    override fun onResponse(response: BaseResponse<RspRollDetail>) {
        // Successful data is published by handleRequest before this call.
        if (!response.isSuccessData) response.showErrorMsg()
    }
}
