/*
 * Uploader built from a Context; its constructor and uploadStatsDelayed do nothing.
 */
package unnamed;

import android.content.Context;

public class StatsUploader {
    public StatsUploader(Context p0) {
    }
    public void uploadStatsDelayed(boolean p0, Object p1, Object p2) {}
}
