package shared.app.base.module.webview

import app.loan.core.data.ShortLinkRepository
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/** Asks the backend for each short link off the main thread; a refused one is left out. */
object ShortLinkRequester : Function<Pair<String, ShortLinkRepository.Params>, Publisher<ShortLinkRepository.ShortLink>> {
    override fun apply(request: Pair<String, ShortLinkRepository.Params>): Publisher<ShortLinkRepository.ShortLink> =
        Flowable.fromCallable { listOfNotNull(ShortLinkRepository.request(request.first, request.second)) }
            .flatMapIterable { it }
            .subscribeOn(Schedulers.io())
}
