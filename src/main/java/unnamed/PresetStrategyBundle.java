package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** The preset ad strategies PresetStrategyLoader read from the app's file: the items and how the reading went. */
public class PresetStrategyBundle {
    // the strategy file had content
    public boolean hasBytes;
    // the parsed strategies, null when none could be read
    public List<PresetStrategyItem> items;
    // the content was parsed into items
    public boolean parsed;

    /** One preset strategy: the ad config for the positions it covers. */
    public static class PresetStrategyItem {
        public PositionConfigBean config;
        public List<String> positionIds;
        public int positionType;
    }
}
