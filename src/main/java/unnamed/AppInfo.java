package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The ad SDK's Volley request queue: one shared queue, or a new one when a caller wants its own. */
public final class AppInfo {
    private static RequestQueue queue;

    private AppInfo() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) queue = newRequestQueue(context);
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
}
