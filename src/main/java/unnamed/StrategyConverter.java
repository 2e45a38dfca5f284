/*
 * Maps an ad auto-strategy proto to a Catalog.Chapter; convert always returns null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

public class StrategyConverter {
    public static Catalog.Chapter convert(AdAutoStrategyProto.AdAutoStrategy p0) { return null; }
}
