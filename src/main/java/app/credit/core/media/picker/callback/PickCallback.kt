package app.credit.core.media.picker.callback

/** Gets the picture a picker request wrote, or why it could not be written. */
interface PickCallback<T> {
    fun onSuccess(result: T)

    fun onError(e: Throwable) {}
}
