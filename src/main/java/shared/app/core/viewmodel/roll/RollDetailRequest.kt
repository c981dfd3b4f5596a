/*
 * Adapts the repository's rollover detail POST into an ApiRequest.
 */
package shared.app.core.viewmodel.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRollDetail
import com.zalbetor.credit.net.ApiRequest

class RollDetailRequest(private val repository: RollRepository) : ApiRequest<RspRollDetail> {
    /**
     * type is ignored; the repository already fixes the response class.
     */
    override fun call(type: Class<RspRollDetail>): BaseResponse<RspRollDetail> = repository.rollDetail()
}
