/*
 * Both strategy lookups ignore the context and always return 0.
 */
package unnamed;

import android.content.Context;

public class AdConfigService {
    public int getAutoStrategyId(Context p0) { return 0; }
    public int getStrategyChannel(Context p0) { return 0; }
}
