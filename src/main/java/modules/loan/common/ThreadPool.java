/*
 * Shared executor for background work.
 */
package modules.loan.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background pool. */
public final class ThreadPool {
    /**
     * Four threads; any further tasks wait in its queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
}
