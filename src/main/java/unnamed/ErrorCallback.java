/*
 * Error callback whose defaults ignore the error and skip no position config item.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public interface ErrorCallback {
    default void onError(ErrorInfo p0) {}
    default boolean shouldSkip(PositionConfigBean.PositionConfigItem p0) { return false; }
}
