package app.credit.common.file

import io.reactivex.functions.Consumer

/** Hands a cached file's text to its handler. */
class ResultConsumer(private val handler: (String) -> Unit) : Consumer<String> {
    override fun accept(text: String) = handler(text)
}

/** A file that can be neither read nor fetched leaves the list empty. */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
