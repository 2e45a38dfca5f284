/*
 * Wraps one private SharedPreferences file named by the constructor's string. Writes go through
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file: each put is stored at once, each get reads it back (0, false or null when unset). */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Application p0, String p1) {
        // The Application overload casts to Context and delegates, so both constructors open the
        // same file for the same name.
        this((Context) p0, p1);
    }
    public PreferenceStore(Context p0, String p1) {
        prefs = p0.getSharedPreferences(p1, Context.MODE_PRIVATE);
    }
    public boolean contains(String p0) { return prefs.contains(p0); }
    public boolean getBoolean(String p0) { return getBoolean(p0, false); }
    public boolean getBoolean(String p0, boolean p1) { return prefs.getBoolean(p0, p1); }
    public int getInt(String p0) { return prefs.getInt(p0, 0); }
    public long getLong(String p0) { return prefs.getLong(p0, 0L); }
    public String getString(String p0) { return prefs.getString(p0, null); }
    /**
     * The value is cast to Boolean, so a non-Boolean argument throws ClassCastException and null
     * throws NullPointerException on unboxing.
     */
    public void putBoolean(String p0, Object p1) { prefs.edit().putBoolean(p0, (Boolean) p1).apply(); }
    public void putInt(String p0, int p1) { prefs.edit().putInt(p0, p1).apply(); }
    public void putLong(String p0, long p1) { prefs.edit().putLong(p0, p1).apply(); }
    public void putString(String p0, String p1) { prefs.edit().putString(p0, p1).apply(); }
}
