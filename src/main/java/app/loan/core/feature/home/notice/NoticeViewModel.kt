package app.loan.core.feature.home.notice

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Loads a page's notice; noticeLiveData holds the last one the backend gave. */
class NoticeViewModel(@JvmField val repository: NoticeRepository) : ActivityViewModelHost() {
    val noticeLiveData = MediatorLiveData<NoticeInfo>()

    fun loadNotices(type: Int) {
        val source = RequestBuilder.build(NoticeInfo::class.java, { repository.notice(type) })
        request(noticeLiveData, source) {
            if (it.isSuccess) {
                noticeLiveData.value = it.data
            }
        }
    }
}
