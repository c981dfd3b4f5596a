package modules.loan.common;

/** Runs a task under a thread name, restoring the old name afterwards. */
public final class NamedRunnable implements Runnable {
    private final String name;
    private final Runnable task;

    public NamedRunnable(String name, Runnable task) {
        this.name = name;
        this.task = task;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        thread.setName(name);
        try {
            task.run();
        } finally {
            thread.setName(old);
        }
    }
}
