/*
 * Maps an ad loader to a broad ad format such as feed, splash, reward video, full video, banner,
 * interaction or other. A static two-level table groups integer ad-type codes under per-platform
 * string keys. resolveSourceType takes the loader's request, picks the inner table by the
 * request's platform key, then picks the entry by the loader's ad type. Any gap along that path
 * falls back to OTHER, so a non-null loader never yields null: no request, a placeholder request,
 * an unknown platform or an unknown code.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceRouter {

    /**
     * The outer key is compared with AdRequest.getPlatformKey() and the inner key with the
     * loader's ad type. Putting an inner table under a key that is already present replaces the
     * earlier table as a whole rather than merging the two.
     */
    public static final Map<String, Map<Integer, AdSourceType>> AD_SOURCE_MAP = new HashMap<>();

    static {
        {
            Map<Integer, AdSourceType> oneSourceMap = new HashMap<>();
            // Each block registers its inner table before filling it. The outer map holds a
            // reference to that table, so the puts that follow are still seen through
            // AD_SOURCE_MAP.
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), oneSourceMap);

            // Several codes in this table share a format: 3, 5 and 7 all resolve to FEED, and 9
            // and 11 both resolve to INTERACTION.
            oneSourceMap.put(3, AdSourceType.FEED);
            oneSourceMap.put(5, AdSourceType.FEED);
            oneSourceMap.put(6, AdSourceType.REWARD_VIDEO);
            oneSourceMap.put(7, AdSourceType.FEED);
            oneSourceMap.put(8, AdSourceType.SPLASH);
            oneSourceMap.put(9, AdSourceType.INTERACTION);
            oneSourceMap.put(10, AdSourceType.BANNER);
            oneSourceMap.put(11, AdSourceType.INTERACTION);
            oneSourceMap.put(12, AdSourceType.FULL_VIDEO);
        }
        {
            Map<Integer, AdSourceType> twoSourceMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), twoSourceMap);

            // Codes only mean something together with their platform key. Here 6 means
            // INTERACTION, while the previous table maps 6 to REWARD_VIDEO.
            twoSourceMap.put(1, AdSourceType.INTERACTION);
            twoSourceMap.put(2, AdSourceType.REWARD_VIDEO);
            twoSourceMap.put(4, AdSourceType.FEED);
            twoSourceMap.put(5, AdSourceType.FULL_VIDEO);
            twoSourceMap.put(6, AdSourceType.INTERACTION);
            twoSourceMap.put(7, AdSourceType.SPLASH);
            twoSourceMap.put(8, AdSourceType.FEED);
            twoSourceMap.put(12, AdSourceType.INTERACTION);
            twoSourceMap.put(15, AdSourceType.INTERACTION);
            twoSourceMap.put(16, AdSourceType.FEED);
            twoSourceMap.put(17, AdSourceType.FEED);
            twoSourceMap.put(20, AdSourceType.BANNER);
            twoSourceMap.put(21, AdSourceType.BANNER);
            twoSourceMap.put(23, AdSourceType.BANNER);
        }
        {
            Map<Integer, AdSourceType> threeSourceMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), threeSourceMap);

            threeSourceMap.put(2, AdSourceType.SPLASH);
            threeSourceMap.put(3, AdSourceType.FEED);
            // The entries are not in code order (9 comes before 4). HashMap does not keep
            // insertion order, so this has no effect on lookups.
            threeSourceMap.put(9, AdSourceType.FEED);
            threeSourceMap.put(4, AdSourceType.FEED);
            threeSourceMap.put(5, AdSourceType.FEED);
            threeSourceMap.put(6, AdSourceType.REWARD_VIDEO);
            threeSourceMap.put(7, AdSourceType.BANNER);
            threeSourceMap.put(8, AdSourceType.INTERACTION);
            threeSourceMap.put(10, AdSourceType.INTERACTION);
        }
        {
            Map<Integer, AdSourceType> fourSourceMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), fourSourceMap);

            fourSourceMap.put(1, AdSourceType.REWARD_VIDEO);
            fourSourceMap.put(2, AdSourceType.FEED);
            fourSourceMap.put(3, AdSourceType.INTERACTION);
            fourSourceMap.put(4, AdSourceType.BANNER);
            fourSourceMap.put(5, AdSourceType.FULL_VIDEO);
            fourSourceMap.put(6, AdSourceType.SPLASH);
            fourSourceMap.put(7, AdSourceType.INTERACTION);
        }
        {
            Map<Integer, AdSourceType> sixSourceMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), sixSourceMap);

            // Only one code is known for this platform; every other code on it resolves to OTHER.
            sixSourceMap.put(1, AdSourceType.FEED);
        }
        {
            Map<Integer, AdSourceType> sevenSourceMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), sevenSourceMap);

            sevenSourceMap.put(1, AdSourceType.FEED);
            sevenSourceMap.put(2, AdSourceType.INTERACTION);
            sevenSourceMap.put(3, AdSourceType.FEED);
            sevenSourceMap.put(4, AdSourceType.SPLASH);
            sevenSourceMap.put(5, AdSourceType.REWARD_VIDEO);
            sevenSourceMap.put(6, AdSourceType.FULL_VIDEO);
        }
        {
            Map<Integer, AdSourceType> eightSourceMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), eightSourceMap);

            eightSourceMap.put(1, AdSourceType.REWARD_VIDEO);
            eightSourceMap.put(2, AdSourceType.FULL_VIDEO);
            eightSourceMap.put(3, AdSourceType.FEED);
            // Storing OTHER for code 6 gives the same result as leaving it out, because a missing
            // entry also falls back to OTHER.
            eightSourceMap.put(6, AdSourceType.OTHER);
            eightSourceMap.put(4, AdSourceType.FEED);
            eightSourceMap.put(5, AdSourceType.FEED);
            eightSourceMap.put(7, AdSourceType.SPLASH);
        }
        {
            Map<Integer, AdSourceType> nineMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), nineMap);

            nineMap.put(1, AdSourceType.REWARD_VIDEO);
            nineMap.put(2, AdSourceType.INTERACTION);
            nineMap.put(3, AdSourceType.FEED);
            nineMap.put(4, AdSourceType.INTERACTION);
        }
        {
            Map<Integer, AdSourceType> nineTenMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), nineTenMap);

            nineTenMap.put(1, AdSourceType.SPLASH);
            nineTenMap.put(2, AdSourceType.REWARD_VIDEO);
            nineTenMap.put(3, AdSourceType.FULL_VIDEO);
            nineTenMap.put(5, AdSourceType.INTERACTION);
        }
        {
            Map<Integer, AdSourceType> elevenMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), elevenMap);

            elevenMap.put(1, AdSourceType.SPLASH);
            elevenMap.put(2, AdSourceType.REWARD_VIDEO);
            elevenMap.put(3, AdSourceType.FULL_VIDEO);
            elevenMap.put(4, AdSourceType.INTERACTION);
            elevenMap.put(5, AdSourceType.BANNER);
            elevenMap.put(6, AdSourceType.FEED);
            elevenMap.put(7, AdSourceType.INTERACTION);
        }
        {
            Map<Integer, AdSourceType> twelveMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), twelveMap);

            twelveMap.put(1, AdSourceType.SPLASH);
            twelveMap.put(2, AdSourceType.REWARD_VIDEO);
            twelveMap.put(4, AdSourceType.INTERACTION);
            twelveMap.put(5, AdSourceType.BANNER);
            twelveMap.put(8, AdSourceType.FEED);
        }
        {
            Map<Integer, AdSourceType> seventeenMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), seventeenMap);

            seventeenMap.put(6, AdSourceType.REWARD_VIDEO);
            seventeenMap.put(4, AdSourceType.FULL_VIDEO);
            seventeenMap.put(3, AdSourceType.INTERACTION);
            seventeenMap.put(5, AdSourceType.SPLASH);
            seventeenMap.put(1, AdSourceType.FEED);
            seventeenMap.put(8, AdSourceType.FEED);
        }
        {
            Map<Integer, AdSourceType> fiveTenMap = new HashMap<>();
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), fiveTenMap);

            fiveTenMap.put(1, AdSourceType.SPLASH);
            fiveTenMap.put(2, AdSourceType.REWARD_VIDEO);
            fiveTenMap.put(3, AdSourceType.INTERACTION);
        }
        {
            HashMap<Integer, AdSourceType> adSourceMap = new HashMap<>();
            // Registered empty, so the platform key is found but every ad type under it resolves
            // to OTHER.
            AD_SOURCE_MAP.put(StringCrypto.decrypt(""), adSourceMap);
        }
    }


    /**
     * The loader must not be null, since it is dereferenced at once. Example: the request's
     * platform key selects the second table and getAdType() is 2, which gives REWARD_VIDEO. The
     * same loader with ad type 99 gives OTHER.
     */
    public static AdSourceType resolveSourceType(AdLoader intentFactory) {
        // The start time is used only by the elapsed-time print at the end, which fires only past
        // a fixed limit; the returned value never depends on it.
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = null;
        AdRequest intent = intentFactory.getAdRequest();
        // Placeholder requests are not looked up at all, so they end as OTHER.
        if (intent != null
                && !(intent instanceof PlaceholderAdRequest)) {
            // Calls getAdRequest() a second time instead of reusing intent, so this assumes the
            // loader returns the same request on both calls.
            Map<Integer, AdSourceType> sourceMap = AD_SOURCE_MAP.get(intentFactory.getAdRequest().getPlatformKey());
            if (sourceMap != null) {
                adSourceType = sourceMap.get(intentFactory.getAdType());
            }
        }
        AdSourceType result = adSourceType != null ? adSourceType : AdSourceType.OTHER;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431367L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

}
