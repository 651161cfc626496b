/**
 * The thread that provides the search with a timer. It sleeps for the
 * think time of the engine and then flags that the search should end.
 */
public class TimeoutThread extends Thread {

    // Information about who we are and how to stop
    // ============================================
    public volatile boolean stopped;
    public final MoveSearcher engine;

    /**
     * Creates a new timeout thread, flagging that the new thread has not
     * been canceled.
     * @param engine the engine that should use this thread
     */
    public TimeoutThread(MoveSearcher engine) {
        this.engine = engine;
        this.stopped = false;
    }

    /**
     * Cancels the timer by simply setting the stop flag to true.
     * When the flag is set to true, the run() method will return instead
     * of telling the engine to stop its search.
     */
    public final void cancel() {
        // stopped is volatile, so a cancel from another thread is seen when run wakes up.
        stopped = true;
    }

    /**
     * Sleeps for the think time of the engine, then, unless canceled, tells
     * the engine to stop its search: in the first iteration the search is
     * aborted, otherwise a stop is requested.
     */
    public final void run() {

        // Wake up after the full amount of time has passed
        // ================================================
        try {
            // thinkTime is in seconds, so 5 sleeps 5000 ms. An interrupt ends the sleep early, and
            // the engine is still flagged unless the thread was cancelled.
            Thread.sleep(engine.thinkTime * 1000);
        }
        catch (InterruptedException ex) {
        }

        // Tell the engine to stop
        // =======================
        if (!stopped) {
            // Iteration 1 sets searchAborted; any later iteration sets stopRequested instead.
            if (engine.iteration == 1) {
                engine.searchAborted = true;
            }
            else {
                engine.stopRequested = true;
            }
        }
    }
}
