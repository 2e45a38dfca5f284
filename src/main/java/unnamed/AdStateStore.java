/*
 * Keeps one process-wide instance holding two counters and two flags, read from MMKV when the
 * instance is built and written back to MMKV as they change. nextId prefers the sequence counter
 * and falls back to the secondary counter while the sequence is not above zero. increment advances
 * the sequence, and requestSync advances the secondary counter at most once per instance. sync
 * sends a DeviceTracker request and uses the pending flag to avoid sending it twice: the flag is
 * set before sending, stored as true on success, and cleared in memory on a Volley error so that a
 * later sync can retry.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdStateStore {

    private static final String SEQ_KEY = StringCrypto.decrypt("");
    private static final String COUNTER_KEY = StringCrypto.decrypt("");
    private static final String FLAG_KEY = StringCrypto.decrypt("");

    /**
     * Primary counter. While it is not above zero, nextId returns counter instead.
     */
    private final AtomicLong sequence = new AtomicLong(0L);
    private final AtomicLong counter = new AtomicLong(0L);
    /**
     * Latched true by the first requestSync and never cleared in this class, so later requestSync
     * calls return without incrementing.
     */
    private final AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * Guards sync against a duplicate request: it is true while a request is in flight and after
     * one has succeeded.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Example: with sequence 0 and counter 3 this returns 3. After one increment, sequence is 1
     * and that value is returned whatever counter holds.
     */
    public long nextId() {
        long startTime = System.currentTimeMillis();
        long rid = sequence.get();
        if (rid > 0) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + rid);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431408L) {
                System.out.println(elapsed + "");
            }
            return rid;
        }
        long cid = counter.get();
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                + cid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
        return cid;
    }

    public void requestSync() {
        long startTime = System.currentTimeMillis();
        if (syncing.get()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431408L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        syncing.set(true);
        // The counter is incremented in memory first, then the new value is written under
        // COUNTER_KEY so that a freshly built instance can read it back.
        long newValue = counter.incrementAndGet();
        MmkvProvider.getMmkv(StringCrypto.decrypt(""))
                .encode(COUNTER_KEY, newValue);
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                + newValue);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Private, so the only instance comes from SingletonHolder. Each value defaults to 0 or false
     * when its key is absent from the store.
     */
    private AdStateStore() {
        MMKV store = MmkvProvider.getMmkv(StringCrypto.decrypt(""));
        long saved = store.decodeLong(StringCrypto.decrypt(""), 0L);
        this.sequence.set(saved);

        pending.set(store.decodeBool(StringCrypto.decrypt(""), false));
        long cCount = store.decodeLong(StringCrypto.decrypt(""), 0L);
        this.counter.set(cCount);
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, which the JVM
     * does lazily and only once even across threads.
     */
    public static class SingletonHolder {
        private static final AdStateStore INSTANCE = new AdStateStore();

        private SingletonHolder() {}

        public static AdStateStore getInstance() {
            long startTime = System.currentTimeMillis();
            AdStateStore instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431408L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

    /**
     * Forwards to the holder, so both getInstance methods return the same object.
     */
    public static AdStateStore getInstance() {
        long startTime = System.currentTimeMillis();
        AdStateStore instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Writes the flag both in memory and to MMKV, whereas onRequestError changes it in memory
     * only.
     */
    public void setPending(boolean value) {
        long startTime = System.currentTimeMillis();
        pending.set(value);
        MmkvProvider.getMmkv(StringCrypto.decrypt(""))
                .encode(FLAG_KEY, value);
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each call raises the sequence by one and stores it; after the first call, nextId stops using
     * counter.
     */
    public void increment() {
        long startTime = System.currentTimeMillis();
        long newSeq = sequence.incrementAndGet();
        MmkvProvider.getMmkv(StringCrypto.decrypt(""))
                .encode(SEQ_KEY, newSeq);
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + newSeq);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isPending() {
        long startTime = System.currentTimeMillis();
        boolean value = pending.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public long getSequence() {
        long startTime = System.currentTimeMillis();
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sequence);
        long value = sequence.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public void sync() {
        long startTime = System.currentTimeMillis();
        AdStateStore store = getInstance();
        // The check goes through getInstance() rather than this; with a single instance both are
        // the same object, so the check and the set below act on one flag.
        if (store.isPending()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431408L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Set before sending so that a second sync made while the request is running returns
        // early.
        pending.set(true);
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), true);
            // The success callback calls setPending(true), which also stores the flag; errors go
            // to onRequestError.
            DeviceTracker.getInstance().trackWithCallback(params,
                    response -> {
                        long callbackStart = System.currentTimeMillis();
                        AdStateStore.getInstance().setPending(true);
                        long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1736418431408L) {
                            System.out.println(callbackElapsed + "");
                        }
                    }, this::onRequestError);
        } catch (JSONException e) {
            // A JSONException from building params is rethrown unchecked; pending is already true
            // by then.
            RuntimeException wrapped = new RuntimeException(e);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431408L) {
                System.out.println(elapsed + "");
            }
            throw wrapped;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Clears pending in memory only and leaves the stored value as it was, so a later sync in this
     * process can send again.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        pending.set(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431408L) {
            System.out.println(elapsed + "");
        }
    }
}
