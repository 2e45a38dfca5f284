package unnamed;

import android.content.Context;

public class EventCache {
    public EventCache(Context p0) {
    }
    public void uploadFailure(int p0, String p1, String p2, String p3, String p4, String p5, String p6) {}
}
