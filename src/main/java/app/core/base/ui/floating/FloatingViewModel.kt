/*
 * Every load name and every live-data name lead to the same load and the same responseData, so
 * observers of any alias see the same answers. load wraps repository.floats for the page position
 * in a RequestBuilder source and hands it to the host's request, whose callback stores the answer
 * in responseData.
 */
package app.core.base.ui.floating

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Loads the floating activity icon of a home page; responseData holds the last answer. */
class FloatingViewModel(@JvmField val repository: FloatingRepository) : ActivityViewModelHost() {
    @JvmField
    val responseData = MediatorLiveData<BaseResponse<ResponseActivities>>()

    val floatingLive: MediatorLiveData<BaseResponse<ResponseActivities>> get() = responseData

    val floatingLiveData get() = responseData

    val statusData get() = responseData

    fun loadFloating(position: Int) = load(position)

    fun loadFloats(position: Int) = load(position)

    fun refresh(position: Int) = load(position)

    fun load(position: Int) {
        val source = RequestBuilder.build(ResponseActivities::class.java, { repository.floats(position) })
        request(responseData, source) { responseData.value = it }
    }
}
