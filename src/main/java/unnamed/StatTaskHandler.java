/*
 * Runs statistics work on one Handler thread from StatUtils2.createHandler, so that database
 * access for Stat rows happens in message order on that thread. The public request methods only
 * post messages: init tidies the table, addJson marks sessions as confirmed, postInsertStat builds
 * a Stat on BackgroundExecutor and then posts its insert, and the save messages decide whether to
 * flush. A flush runs drainStats inside a Room transaction through call() and then hands the batch
 * to StatSaver. Before each message, handleMessage tries once to install a reflection hook on the
 * invalidation tracker, and a locked database makes the message retry later.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatTaskHandler implements Handler.Callback, Callable {
    private static final int MSG_INIT_DB = 101;
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_SAVE = 103;
    private static final int MSG_INSERT_STAT = 104;

    /**
     * Receives each batch drained by a MSG_SAVE flush.
     */
    private final StatSaver statSaver;
    /**
     * May be null; it is told about a save only when rows are waiting to be uploaded.
     */
    private final FlushListener listener;
    private final Handler handler;
    /**
     * Set only after the tracker field has been replaced, so a skipped or failed hook is tried
     * again on the next message.
     */
    private volatile boolean hookInstalled = false;

    public StatTaskHandler(SenderConfig config, FlushListener listener) {
        this.statSaver = new StatSaver(config);
        this.listener = listener;
        // This object is the Handler.Callback, so every message sent to handler reaches
        // handleMessage on the handler's thread.
        this.handler = StatUtils2.createHandler(StringCrypto.decrypt(""), this);
    }

    /**
     * Payloads may arrive wrapped in a MessageEnvelope after retryMessage re-sends them, so each
     * case unwraps before casting; database exceptions not caught here go up to handleMessage.
     */
    private void dispatchMessage(Message msg) {
        long start = System.currentTimeMillis();
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_INIT_DB:
                StatDbManager.getStatDao().deleteUploaded();
                StatDbManager.getStatDao().resetUnuploaded();
                StatUtils2.logElapsed(StringCrypto.decrypt(""));
                break;

            case MSG_ADD_JSON:
                JSONObject json = payload instanceof MessageEnvelope
                        ? (JSONObject) ((MessageEnvelope) payload).payload
                        : (JSONObject) payload;
                // parseStringList may return null or an empty list, in which case nothing is
                // marked or logged.
                List<String> stats = StatUtils2.parseStringList(json);
                if (stats != null && !stats.isEmpty()) {
                    StatDbManager.getStatDao().markSessionsConfirmed(stats);
                    StatUtils2.logElapsed(StringCrypto.decrypt("") + stats);
                }
                break;

            case MSG_SAVE:
                // arg1 is 1 only for messages from requestSaveCount; sendSave uses
                // obtainMessage(what, obj), which leaves arg1 at 0.
                boolean forceSave = msg.arg1 == 1;
                StatUtils2.logElapsed(StringCrypto.decrypt(""));
                int threshold = payload instanceof MessageEnvelope
                        ? (Integer) ((MessageEnvelope) payload).payload
                        : (Integer) payload;
                int count = 0;
                try {
                    // A failing count is logged and treated as 0, which skips the listener and,
                    // unless the save is forced, the flush.
                    count = StatDbManager.getStatDao().countNotUploaded();
                } catch (Exception e) {
                    AdLogger.logError(StringCrypto.decrypt(""), e);
                }

                if (listener != null && count != 0) {
                    // The listener gets 3 for a forced save and 2 otherwise.
                    int state = forceSave ? 3 : 2;
                    listener.onFlush(state);
                }

                // Unforced saves flush only once count reaches the threshold: with a threshold of
                // 10, a count of 9 stops here and 10 goes on. A forced save goes on even with a
                // count of 0 and drains an empty list.
                if (!forceSave && (count == 0 || count < threshold)) {
                    break;
                }

                // When AppConfig3 reports stats as disabled, the flush stops after the listener
                // has already been told.
                if (ServiceLocator.get(AppConfig3.class).isStatDisabled()) {
                    StatUtils2.logElapsed(StringCrypto.decrypt(""));
                    break;
                }

                try {
                    // runInTransaction calls this object's call(), so reading the pending rows and
                    // marking their sessions commit together.
                    List<Stat> batch = (List<Stat>) StatDbManager.getDatabase().runInTransaction(this);
                    statSaver.saveStats(batch);
                    StatUtils2.logElapsed(StringCrypto.decrypt("") + batch);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;

            case MSG_INSERT_STAT:
                // The Stat is built by sendStat; on a full disk the insert is skipped but the log
                // line still runs.
                Stat stat = payload instanceof MessageEnvelope
                        ? (Stat) ((MessageEnvelope) payload).payload
                        : (Stat) payload;
                try {
                    StatDbManager.getStatDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils2.logElapsed(StringCrypto.decrypt("") + stat);
                break;
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    // Re-sends a message that hit a locked database: first after 3s, afterwards
    // after ending the open transaction (if one is open) and waiting 5s.
    private void retryMessage(Message msg, SQLiteDatabaseLockedException e) {
        long start = System.currentTimeMillis();
        Object payload = msg.obj;
        // Type 1 marks a message that has already been retried once; any other envelope type
        // rethrows the exception, which then leaves handleMessage.
        if (payload instanceof MessageEnvelope) {
            int type = ((MessageEnvelope) payload).type;
            if (type == 1) {
                if (StatDbManager.getDatabase().inTransaction()) {
                    StatDbManager.getDatabase().endTransaction();
                }
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // The envelope keeps type 1, so each further lock failure re-sends the same
                // message after another 5 seconds.
                handler.sendMessageDelayed(msg, 5000L);
            } else {
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1736418434151L) {
                    System.out.println(cost + "");
                }
                throw e;
            }
        } else {
            // On the first failure, wrap the payload so that dispatchMessage can still unwrap it
            // and the next failure takes the 5-second path.
            MessageEnvelope envelope = new MessageEnvelope();
            envelope.type = 1;
            envelope.payload = payload;
            msg.obj = envelope;
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            handler.sendMessageDelayed(msg, 3000L);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    // Wraps a Runnable held by the invalidation tracker so that its exceptions are logged instead of thrown.
    private void installHook() {
        long start = System.currentTimeMillis();
        if (hookInstalled) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1736418434151L) {
                System.out.println(cost + "");
            }
            return;
        }
        try {
            InvalidationTracker tracker = StatDbManager.getDatabase().getInvalidationTracker();
            // The field name comes from StringCrypto.decrypt; a missing field or a failed access
            // ends in the catch below with hookInstalled still false.
            Field field = tracker.getClass().getDeclaredField(StringCrypto.decrypt(""));
            field.setAccessible(true);
            Runnable original = (Runnable) field.get(tracker);
            // With no Runnable stored yet, nothing is wrapped and a later message tries again.
            if (original == null) {
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1736418434151L) {
                    System.out.println(cost + "");
                }
                return;
            }
            Runnable interceptor = new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    try {
                        original.run();
                    } catch (Exception e) {
                        AdLogger.logError(StringCrypto.decrypt(""), e);
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > 1736418434151L) {
                        System.out.println(cost + "");
                    }
                }
            };
            // From here on, the tracker runs the interceptor wherever it ran the original
            // Runnable.
            field.set(tracker, interceptor);
            hookInstalled = true;
        } catch (Exception e) {
            AdLogger.logError(StringCrypto.decrypt(""), e);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Called by runInTransaction during MSG_SAVE, so drainStats runs inside the Room transaction.
     */
    @Override
    public Object call() throws Exception {
        long start = System.currentTimeMillis();
        List<Stat> result = drainStats();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        long start = System.currentTimeMillis();
        if (msg == null) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1736418434151L) {
                System.out.println(cost + "");
            }
            return false;
        }
        installHook();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain copies the message, because the Looper recycles the one being handled
            // after handleMessage returns.
            retryMessage(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            // Full-disk and disk I/O errors are printed and the message is dropped without a
            // retry.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * Calls resetUnuploaded, reads the pending stats, marks their session ids as uploaded and
     * returns the rows it read. A failing read is logged and treated as an empty list, which skips
     * the marking.
     */
    public List<Stat> drainStats() throws Exception {
        long start = System.currentTimeMillis();
        StatDbManager.getStatDao().resetUnuploaded();
        List<Stat> stats;
        try {
            stats = StatDbManager.getStatDao().getPendingStats();
        } catch (Exception e) {
            stats = new ArrayList<>();
            AdLogger.logError(StringCrypto.decrypt(""), e);
        }
        List<String> ids = new ArrayList<>();
        if (stats.isEmpty()) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1736418434151L) {
                System.out.println(cost + "");
            }
            return stats;
        }
        for (Stat stat : stats) {
            // Session ids are collected in row order, and duplicates are kept.
            ids.add(stat.sessionId);
        }
        StatDbManager.getStatDao().markSessionsUploaded(ids);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
        return stats;
    }

    public void requestInit() {
        long start = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_INIT_DB);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Unforced save with a threshold of 0; because count must also be non-zero, it flushes
     * whenever any row is waiting.
     */
    public void requestSave() {
        long start = System.currentTimeMillis();
        sendSave(0);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forced save; a forced save never compares the threshold, so passing 0 does not change the
     * flush.
     */
    public void requestSaveForced() {
        long start = System.currentTimeMillis();
        requestSaveCount(0);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Always forced (arg1 is 1); the threshold is passed along but not compared against the count.
     */
    public void requestSaveCount(int threshold) {
        long start = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_SAVE, 1, 0, threshold);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only the object returned by DeviceInfoHelper.getNestedObject is posted, and the handler
     * reads session ids from it with parseStringList.
     */
    public void addJson(JSONObject json) {
        long start = System.currentTimeMillis();
        JSONObject nested = DeviceInfoHelper.getNestedObject(json);
        Message msg = handler.obtainMessage(MSG_ADD_JSON, nested);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns before the Stat is built; building runs on BackgroundExecutor, and the insert then
     * runs on the handler thread.
     */
    public void postInsertStat(final String sessionId, final JSONObject data) {
        long start = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> sendStat(sessionId, data));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    private void sendStat(String sessionId, JSONObject data) {
        long start = System.currentTimeMillis();
        Stat stat = StatUtils2.createStat(sessionId, data);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Unforced (arg1 stays 0), so the flush waits until at least threshold rows, and at least one,
     * are not uploaded.
     */
    public void sendSave(int threshold) {
        long start = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_SAVE, threshold);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1736418434151L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Set up by retryMessage: type 1 marks a message already retried once, and payload holds the
     * original msg.obj.
     */
    public static class MessageEnvelope {
        public int type;
        public Object payload;
    }
}
