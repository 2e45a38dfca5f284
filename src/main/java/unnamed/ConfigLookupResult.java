/*
 * Lookup result that pairs a public found flag with a position config bean.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class ConfigLookupResult {
    private PositionConfigBean bean;
    public boolean found;
    public PositionConfigBean getBean() { return bean; }
}
