/*
 * Two static hooks that take a context and a string; both bodies are empty.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class EventReporter {
    public static void report(Application p0, String p1) {}
    public static void reportEvent(Context p0, String p1, boolean p2) {}
}
