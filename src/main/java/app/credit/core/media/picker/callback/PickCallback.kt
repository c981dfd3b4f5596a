package app.credit.core.media.picker.callback

/** Gets the picture a picker request gave; onError when it failed. */
interface PickCallback<T> {
    fun onSuccess(result: T)

    fun onError(e: Throwable) {}
}
