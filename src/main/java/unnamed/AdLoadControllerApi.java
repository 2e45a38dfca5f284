package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.Comparator;
import java.util.List;

/** Stand-in: the ad SDK's load controller steps, which are not rebuilt; they make and load no ad. */
public interface AdLoadControllerApi {
    default List<AdItem> assignRanks(List<AdItem> p0) { return null; }
    default List<AdItem> createAdItems() { return null; }
    default void loadAds(AdResult3<List<AdItem>> p0) {}
    default List<AdItem> processAds(List<AdItem> p0) { return null; }
    default void setLogInfo(String p0, String p1) {}
    default void setPositionConfig(PositionConfigBean p0) {}
    default List<AdItem> sortAds(List<AdItem> p0, Comparator<AdItem> p1) { return null; }
    default void load(Object p0) {}
    default void schedule(Object p0, Object p1) {}
}
