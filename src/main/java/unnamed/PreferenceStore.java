package unnamed;

import android.app.Application;
import android.content.Context;

public class PreferenceStore {
    public PreferenceStore(Application p0, String p1) {
    }
    public PreferenceStore(Context p0, String p1) {
    }
    public boolean contains(String p0) { return false; }
    public boolean getBoolean(String p0) { return false; }
    public boolean getBoolean(String p0, boolean p1) { return false; }
    public int getInt(String p0) { return 0; }
    public long getLong(String p0) { return 0L; }
    public String getString(String p0) { return null; }
    public void putBoolean(String p0, Object p1) {}
    public void putInt(String p0, int p1) {}
    public void putLong(String p0, long p1) {}
    public void putString(String p0, String p1) {}
}
