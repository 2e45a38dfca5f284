/*
 * One-shot signal guarded by the object's monitor: threads block in the await methods until signal
 * sets the flag and wakes them all, and consume clears the flag for reuse. Timed waits read
 * elapsed time from the given Clock, which defaults to Clock.DEFAULT.
 */
package unnamed;

import com.google.android.exoplayer2.util.Clock;

public class Latch {
    private final Clock lock;
    private boolean signaled;

    public Latch(Clock defaultLatchSource) {
        this.lock = defaultLatchSource;
    }

    public Latch() {
        this(Clock.DEFAULT);
    }

    public synchronized void await() throws InterruptedException {
        while (!this.signaled) {
            wait();
        }
    }

    /**
     * Keeps waiting through interrupts, then restores the thread's interrupt flag once the latch
     * is signaled.
     */
    public synchronized void awaitUninterruptibly() {
        boolean z = false;
        while (!this.signaled) {
            try {
                wait();
            } catch (InterruptedException unused) {
                z = true;
            }
        }
        if (z) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean awaitTimeout(long j) throws InterruptedException {
        // A zero or negative timeout only reads the current state, without waiting.
        if (j <= 0) {
            return this.signaled;
        }
        long now = this.lock.elapsedRealtime();
        long j2 = now + j;
        // On overflow of the deadline, wait without a limit
        if (j2 < now) {
            await();
        } else {
            // The loop absorbs early and spurious wakeups: with now at 1000 and j at 500 the
            // deadline is 1500, and a wakeup at 1200 waits the remaining 300.
            while (!this.signaled && now < j2) {
                long j3 = j2 - now;
                wait(j3);
                now = this.lock.elapsedRealtime();
            }
        }
        return this.signaled;
    }

    public synchronized boolean signal() {
        if (this.signaled) {
            return false;
        }
        this.signaled = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isSignaled() {
        return this.signaled;
    }

    /**
     * Returns the previous state and clears it, so later awaits block until the next signal.
     */
    public synchronized boolean consume() {
        boolean z;
        z = this.signaled;
        this.signaled = false;
        return z;
    }
}
