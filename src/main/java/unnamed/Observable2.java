package unnamed;

import android.app.Application;

public class Observable2 {
    private static final Observable2 INSTANCE = new Observable2();
    public static Object create(Application p0) { return null; }
    public static Object newRequest(Application p0) { return null; }
    public static Observable2 of(Application p0) { return INSTANCE; }
    public Object setUrl(Object p0) { return null; }
}
