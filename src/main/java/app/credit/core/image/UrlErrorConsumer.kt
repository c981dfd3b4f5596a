package app.credit.core.image

import io.reactivex.functions.Consumer

/** A failed download gives callback an empty path. */
class UrlErrorConsumer(private val callback: (String) -> Unit) : Consumer<Throwable> {
    override fun accept(error: Throwable) = callback("")
}
