/*
 * Routes Task2 deliveries by kind. A task that asks for direct delivery runs on the caller's
 * thread, and a block-completed task runs on a five-thread pool. Any other task goes to a
 * main-looper Handler, either as its own message or through the pending queue. From that queue,
 * batches of up to batchSize tasks move into readyList and are posted after a delay of maxParallel
 * milliseconds. Handling one batch message triggers drainPending, which schedules the next batch.
 * Callers share one instance through the singleton holder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskDispatcher {

    public static final int DEFAULT_BATCH_SIZE = 5;
    /**
     * Mutable and read on every dispatch, so a change applies to the next batch taken from
     * pending.
     */
    public static int batchSize = DEFAULT_BATCH_SIZE;
    public static final int DEFAULT_MAX_PARALLEL = 10;
    // Also used as the delay in milliseconds before a queued batch is delivered.
    public static int maxParallel = DEFAULT_MAX_PARALLEL;

    /**
     * Guards pending and readyList while tasks move between them.
     */
    private final Object lock = new Object();
    /**
     * While non-empty, a batch message is in flight: dispatchPending refuses to schedule another
     * batch until runBatch clears this list.
     */
    private final ArrayList<Task2> readyList = new ArrayList<Task2>();
    private final LinkedBlockingQueue<Task2> pending = new LinkedBlockingQueue<Task2>();
    private final Handler handler;

    /**
     * Shared by every instance, with five threads for tasks whose isBlockCompleted is true.
     */
    private static final Executor BLOCKING_EXECUTOR = FileDownloadExecutors.newDefaultThreadPool(5, "BlockCompleted");

    private TaskDispatcher() {
        // Binding to the main looper makes every handler-routed deliver run on the main thread.
        handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    }

    public static boolean dispatchAsync(final Task2 task) {
        return tryRunAsync(task);
    }

    public static TaskDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final int MSG_SINGLE = 1;
    public static final int MSG_BATCH = 2;

    public static class MessageCallback implements Handler.Callback {
        private MessageCallback() {
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SINGLE) {
                Task2 task = (Task2) message.obj;
                task.deliver();
            } else if (message.what == MSG_BATCH) {
                ArrayList<Task2> taskList = (ArrayList<Task2>) message.obj;
                runBatch(taskList);
                // readyList was just emptied, so this schedules the next batch, if pending holds
                // any tasks.
                drainPending(TaskDispatcher.getInstance());
            }
            return true;
        }

        private void runBatch(ArrayList<Task2> taskList) {
            for (Task2 task : taskList) {
                // A task that has become block-completed moves to the executor; every other task
                // is delivered here on the main thread.
                if (!TaskDispatcher.dispatchAsync(task)) {
                    task.deliver();
                }
            }
            // Emptying the shared list is what lets dispatchPending build the next batch.
            taskList.clear();
        }
    }

    public void post(Task2 task) {
        submit(task, false);
    }

    /**
     * Tries each route in order: direct delivery, the blocking executor, then the handler. When
     * isBottom is true, the batching queue is skipped and the task goes straight to the handler as
     * a single message.
     */
    public void submit(Task2 task, boolean isBottom) {
        if (task.shouldDeliverDirectly()) {
            task.deliver();
            return;
        }
        if (tryRunAsync(task)) {
            return;
        }
        // With batching off, queued tasks are posted one by one before this task, so they still
        // reach the handler ahead of it.
        if (!hasParallelSlots()) {
            if (!pending.isEmpty()) {
                synchronized (lock) {
                    if (!pending.isEmpty()) {
                        for (Task2 t : pending) {
                            sendToHandler((t));
                        }
                    }
                    pending.clear();
                }
            }
        }
        // With maxParallel 10 and isBottom false, the task is enqueued; with maxParallel 0, it is
        // posted alone.
        if (hasParallelSlots() && !isBottom) {
            enqueue(task);
        } else {
            sendToHandler((task));
        }
    }

    public static final class SingletonHolder {
        private static final TaskDispatcher INSTANCE = new TaskDispatcher();

        private SingletonHolder() {
        }

        public static TaskDispatcher getInstance() {
            return INSTANCE;
        }
    }

    private static boolean tryRunAsync(final Task2 task) {
        if (task.isBlockCompleted()) {
            BLOCKING_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    task.deliver();
                }
            });
            return true;
        }
        return false;
    }

    private void sendToHandler(Task2 task) {
        handler.sendMessage(handler.obtainMessage(MSG_SINGLE, task));
    }

    private void enqueue(Task2 task) {
        synchronized (lock) {
            pending.offer(task);
        }
        dispatchPending();
    }

    public static void drainPending(TaskDispatcher dispatcher) {
        dispatcher.dispatchPending();
    }

    private void dispatchPending() {
        // Stays 0 when batching is off, so the drained list is posted at once.
        int delayMillis = 0;
        synchronized (lock) {
            if (!readyList.isEmpty()) {
                return;
            }
            if (pending.isEmpty()) {
                return;
            }
            if (!hasParallelSlots()) {
                // Moves every pending task into one batch, with no size limit.
                pending.drainTo(readyList);
            } else {
                delayMillis = maxParallel;
                // For example, with 12 pending, batchSize 5 and maxParallel 10: this batch takes 5
                // tasks and posts after 10 ms, the next takes 5 and the last takes 2.
                int batchSize = Math.min(pending.size(), TaskDispatcher.batchSize);
                for (int i = 0; i < batchSize; i++) {
                    readyList.add(pending.remove());
                }
            }
        }
        // The message carries readyList itself rather than a copy, which is why runBatch clearing
        // it reopens scheduling.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_BATCH, readyList), delayMillis);
    }

    /**
     * Any maxParallel of zero or below turns batching off.
     */
    public static boolean hasParallelSlots() {
        return maxParallel > 0;
    }
}
