/*
 * Callbacks for a position-config request. All of them default to doing nothing, and onFail and
 * onSuccess forward to onAdError and onAdReady.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public interface AdLoadListener {
    default void onAdError(int p0, String p1) {}
    default void onAdReady(PositionConfigBean p0) {}
    // The names AdPositionConfigManager calls them by.
    default void onFail(int p0, String p1) { onAdError(p0, p1); }
    default void onSuccess(PositionConfigBean p0) { onAdReady(p0); }
}
