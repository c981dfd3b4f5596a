package shared.util.base

/** A Runnable that runs the given function. */
class FunctionRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
