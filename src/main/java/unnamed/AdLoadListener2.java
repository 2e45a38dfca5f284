/*
 * Loader event listener whose methods all default to doing nothing, with a priority of 0.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoadListener2 {
    default int getPriority() { return 0; }
    default void onAdEvent(AdEvent p0) {}
    default void onAdStateChanged(AdLoader p0, AdEvent p1) {}
}
