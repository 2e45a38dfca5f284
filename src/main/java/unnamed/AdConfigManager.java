/*
 * Keeps one instance, made at class load and shared by every caller; getConfigs always returns
 * null, so callers must handle a null map.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;
import java.util.Map;

public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    public static AdConfigManager getInstance() { return INSTANCE; }
    public Map<String, AdSourceIDConfig> getConfigs() { return null; }
}
