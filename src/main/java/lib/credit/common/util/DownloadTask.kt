package lib.credit.common.util

import java.util.concurrent.Callable

/** Runs a download; failures are dropped (the next start tries again). */
class DownloadTask(private val download: Callable<*>) : Runnable {
    override fun run() {
        try {
            download.call()
        } catch (e: Exception) {
        }
    }
}
