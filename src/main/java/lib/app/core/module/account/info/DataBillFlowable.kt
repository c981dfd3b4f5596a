package lib.app.core.module.account.info

import app.credit.common.file.AddressFileRepository
import com.zalbetor.credit.user.UserSession
import io.reactivex.Flowable
import org.reactivestreams.Subscriber

/** Downloads the address lists (each name as it is stored); when all are stored the download is no longer due. */
class DataBillFlowable(private val repository: AddressFileRepository) : Flowable<String>() {
    override fun subscribeActual(subscriber: Subscriber<in String>) {
        Flowable.fromIterable(listOf("region", "home_land"))
            .map { name -> repository.download(name); name }
            .doOnComplete { UserSession.setDataBillDue(false) }
            .subscribe(subscriber)
    }
}
