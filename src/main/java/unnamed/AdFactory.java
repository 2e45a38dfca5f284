/*
 * Declares a single request operation that turns a MediaItem into an AdResult2.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;

/**
 * 广告加载工厂接口
 */
public interface AdFactory {
    AdResult2 request(MediaItem info);
}
