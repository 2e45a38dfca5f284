/*
 * Collects events in a StatTaskHandler queue and has them saved after a fixed 15-second delay
 * through an Android Handler. The constructor initialises the queue, asks it to save with 1, and
 * schedules a first delayed flush. Each enqueue inserts the event, calls sendSave with BATCH_SIZE
 * and schedules a flush. schedule posts a new delayed task only while the volatile scheduled flag
 * is false, and the posted task clears the flag when it runs. Reason 3 posts a task that requests
 * a forced save; any other reason posts run(), which requests a normal save.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Coordinates delayed flushing of events to the sink.
 */
public final class DelayedEventSender implements EventSink, Runnable, FlushListener {

    // Delay before a scheduled flush runs.
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);
    // Value passed to the queue after each enqueued event.
    private static final int BATCH_SIZE = 20;

    /**
     * The queue is built with this sender as its second argument.
     */
    private final StatTaskHandler queue;
    /**
     * Set when schedule posts a delayed task and cleared when that task starts. It is volatile so
     * that the clear made by the posted task is seen by threads that call schedule.
     */
    private volatile boolean scheduled;
    /**
     * Not final because cancelPending sets it to null.
     */
    private Handler handler;

    public DelayedEventSender(SenderConfig store) {
        queue = new StatTaskHandler(store, this);
        // The handler must exist before schedule(1) on the constructor's last line, because
        // schedule posts to it.
        handler = StatUtils2.createNamedHandler(StringCrypto.decrypt(""));
        queue.requestInit();
        queue.sendSave(1);
        schedule(1);
    }

    @Override
    public void flush() {
        final long startTime = System.currentTimeMillis();
        // Requests a normal save at once and leaves scheduled untouched, so a flush that is
        // already pending still runs later.
        queue.requestSave();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434150L) System.out.println(endTime + "");
    }

    @Override
    public void run() {
        final long startTime = System.currentTimeMillis();
        // delayed flush
        scheduled = false;
        // The flag is cleared before the save, so an enqueue that arrives during this save can
        // schedule the next flush.
        queue.requestSave();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434150L) System.out.println(endTime + "");
    }

    @Override
    public void enqueue(String key, JSONObject payload) {
        final long startTime = System.currentTimeMillis();
        // queue the event and adjust the flush timer
        queue.postInsertStat(key, payload);
        // Each inserted event is followed by sendSave with 20; the constructor passes 1 instead.
        queue.sendSave(BATCH_SIZE);
        // Reason 4 is not 3, so a flush scheduled from here goes through run() and a normal save.
        schedule(4);
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434150L) System.out.println(endTime + "");
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending callback and message on the
     * handler. This happens only while a flush is marked scheduled.
     */
    public void cancelPending() {
        final long startTime = System.currentTimeMillis();
        // cancel any pending flush runnables
        if (scheduled && handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434151L) System.out.println(endTime + "");
    }

    @Override
    public void flushNow() {
        final long startTime = System.currentTimeMillis();
        // immediate flush
        queue.requestSaveForced();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434150L) System.out.println(endTime + "");
    }

    public void addEvent(JSONObject obj) {
        final long startTime = System.currentTimeMillis();
        // Unlike enqueue, this neither calls sendSave nor schedules a flush.
        queue.addJson(obj);
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434150L) System.out.println(endTime + "");
    }

    @Override
    public void schedule(int reason) {
        // The reason is logged before the check and again once a task is posted. Example: enqueue
        // calls schedule(4) while a flush is pending, so it logs once and returns. A first call
        // with 3 posts runScheduledFlush to run after 15000 ms.
        final long startTime = System.currentTimeMillis();
        StatUtils2.logElapsed(StringCrypto.decrypt("") + reason);
        // ensure we only have one delayed flush scheduled at a time
        if (scheduled) {
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418434150L) System.out.println(endTime + "");
            return; }
        scheduled = true;
        StatUtils2.logElapsed(StringCrypto.decrypt("") + reason);
        // Only reason 3 selects the forced-save task; the constructor's 1 and enqueue's 4 both
        // post run().
        if (reason == 3) {
            handler.postDelayed(this::runScheduledFlush, FLUSH_DELAY_MILLIS);
        } else {
            handler.postDelayed(this, FLUSH_DELAY_MILLIS);
        }
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434150L) System.out.println(endTime + "");
    }

    /**
     * Does the same as run() but requests a forced save, and clears the flag first for the same
     * reason.
     */
    private void runScheduledFlush() {
        final long startTime = System.currentTimeMillis();
        scheduled = false;
        queue.requestSaveForced();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418434151L) System.out.println(endTime + "");
    }
}
