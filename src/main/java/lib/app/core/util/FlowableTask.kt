package lib.app.core.util

import io.reactivex.Flowable

/** Runs a Flowable to its end on the thread that runs this task; a failure ends it quietly. */
class FlowableTask(private val flowable: Flowable<*>) : Runnable {
    override fun run() {
        flowable.blockingSubscribe({ }, { })
    }
}
