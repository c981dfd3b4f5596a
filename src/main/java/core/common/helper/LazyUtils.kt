package core.common.helper

/** Lazily computed values, for the views' `by LazyUtils.lazy { }` fields. */
object LazyUtils {
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
