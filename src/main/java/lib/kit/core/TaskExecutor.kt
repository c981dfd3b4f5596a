package lib.kit.core

/** Runs a task on a new background thread named after it. */
object TaskExecutor {
    @JvmStatic
    fun execute(name: String, task: Runnable) {
        Thread(task, name).start()
    }
}
