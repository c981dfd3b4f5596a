/*
 * Wraps the no-argument rollover application POST as an ApiRequest returning the server's time.
 */
package shared.app.core.viewmodel.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiRequest

/** The rollover application, answered with the server's time. */
class ServerTimeRequest(private val repository: RollRepository) : ApiRequest<ResultServerTime> {
    /**
     * Uses the overload without product or amount; type is unused.
     */
    override fun call(type: Class<ResultServerTime>): BaseResponse<ResultServerTime> = repository.applyRoll()
}
