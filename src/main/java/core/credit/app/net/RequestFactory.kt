package core.credit.app.net

import com.zalbetor.credit.bean.rspbean.BaseResponse
import java.util.concurrent.Callable

/**
 * Builds an API request whose answer carries data of dataType. A call that fails (no connection,
 * unreadable answer) answers ERROR_CODE with the failure's message.
 */
object RequestFactory {
    @JvmStatic
    fun <T> create(dataType: Class<T>, call: Callable<BaseResponse<T>>): Callable<BaseResponse<T>> = Callable {
        try {
            call.call() ?: BaseResponse<T>(BaseResponse.ERROR_CODE, "", null)
        } catch (e: Exception) {
            BaseResponse<T>(BaseResponse.ERROR_CODE, e.message ?: e.toString(), null)
        }
    }
}
