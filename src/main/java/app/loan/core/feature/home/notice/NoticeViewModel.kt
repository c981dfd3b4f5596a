/*
 * Loads the notice for a screen position through the host's request helper, and the callback
 * publishes only non-null data to noticeLiveData. loadNotices, reqNotice, loadNotice and load all
 * call getNotice, and noticeLive returns noticeLiveData.
 */
package app.loan.core.feature.home.notice

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The notice a home screen shows on its banner line; position says which screen asks. */
class NoticeViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val noticeLiveData = MutableLiveData<NoticeInfo>()

    /**
     * Each call sends a new request, with position sent to the backend as the "position" field.
     */
    fun getNotice(position: Int) {
        request(noticeLiveData, RequestBuilder.build(NoticeInfo::class.java) {
            api.post("api/v1/notice/info", mapOf("position" to position), NoticeInfo::class.java)
        }) { response -> response.getData()?.let { noticeLiveData.value = it } }
    }

    fun loadNotices(position: Int) = getNotice(position)

    fun reqNotice(position: Int) = getNotice(position)

    fun loadNotice(position: Int) = getNotice(position)

    fun load(position: Int) = getNotice(position)

    val noticeLive get() = noticeLiveData
}
