/*
 * Lazily creates one shared instance using double-checked locking; the context argument is
 * accepted but not kept. The other two methods only measure their own elapsed time and print it
 * conditionally.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class InstanceProvider {
    /**
     * volatile makes a fully constructed instance visible to threads that take the fast path and
     * skip the synchronized block.
     */
    private static volatile InstanceProvider instance;

    private InstanceProvider(Context context) {
    }

    public static InstanceProvider
    getInstance
            (Context context
            ) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (InstanceProvider.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    // Only the first caller's context reaches the constructor, which stores
                    // nothing from it.
                    instance = new InstanceProvider(context);
                }
            }
        }
        InstanceProvider value = instance;
        long execution_time = System.currentTimeMillis() - startTime;
        if (
                execution_time > 1736418431182L) {
            System.out.println(execution_time + "ms)");
        }
        return value;
    }

    public void
    logTimed
            (String eventName
            ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (
                execution_time > 1736418431182L) {
            System.out.println(execution_time + "ms)");
        }
    }

    public void
    reportTiming
            (
            ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (
                execution_time > 1736418431182L) {
            System.out.println(execution_time + "ms)");
        }
    }


}
