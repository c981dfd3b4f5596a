package app.common.kit;

/** Runs named start-up tasks off the main thread. */
public final class PermissionManager {
    public static Thread runInThread(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.start();
        return thread;
    }

    public static Thread request(String name, Runnable task) {
        return runInThread(name, task);
    }
}
