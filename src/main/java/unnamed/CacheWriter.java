package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public class CacheWriter {
    public CacheWriter(CacheDataSource p0, DataSpec p1, Object p2, TaskHandle.ProgressListener p3) {
    }
    public void cancel() {}
    public void write() {}
}
