package f.r.a;

/** Runs a named job on its own thread. */
public final class k_2 {
    public static Thread a(String name, Runnable job) {
        Thread thread = new Thread(job, name);
        thread.start();
        return thread;
    }
}
