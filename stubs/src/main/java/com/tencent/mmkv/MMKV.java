/*
 * Stand-in for MMKV (com.tencent:mmkv): its store is a native library built for Android devices alone, which can't
 * load on this host (Robolectric on the JVM). Each store, named by its id, keeps its values in memory for the life of
 * the process; only the members the app calls.
 */
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final Map<String, MMKV> STORES = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public static synchronized MMKV mmkvWithID(String mmapID) {
        MMKV store = STORES.get(mmapID);
        if (store == null) {
            store = new MMKV();
            STORES.put(mmapID, store);
        }
        return store;
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return true;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, String value) { return put(key, value); }

    public boolean encode(String key, int value) { return put(key, value); }

    public boolean encode(String key, long value) { return put(key, value); }

    public boolean encode(String key, boolean value) { return put(key, value); }

    public String decodeString(String key) { return decodeString(key, null); }

    public String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }

    public long decodeLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public synchronized MMKV remove(String key) {
        values.remove(key);
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
    }
}
