package app.credit.core.image

import io.reactivex.functions.Consumer

/** The downloaded picture's local path goes to callback. */
class UrlSuccessConsumer(private val callback: (String) -> Unit) : Consumer<String> {
    override fun accept(path: String) = callback(path)
}
