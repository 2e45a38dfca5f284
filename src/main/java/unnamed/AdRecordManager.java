/*
 * Maps ad keys to ad version data in two ways. getVersionInfo builds a fresh VersionInfo from the
 * fixed versionsByKey table that the static block fills. resolveInfo builds one from
 * AdSourceManager's config for the key and memoizes it in cachedInfos. preloadAll runs every key
 * in versionsByKey through resolveInfo to fill that cache ahead of use. Each method times its own
 * body and prints the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告版本信息的查询与缓存
 */
public class AdRecordManager {

    /**
     * Never returns null: a key absent from versionsByKey yields a VersionInfo left at code 0 and
     * name null. Each call returns a new object, and nothing is stored in cachedInfos.
     */
    @NonNull
    public static VersionInfo getVersionInfo(String adKey) {
        long startTime = System.currentTimeMillis();
        VersionInfo versionInfo = new VersionInfo();
        AdVersion adVersion = versionsByKey.get(adKey);
        if (adVersion == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431365L) {
                System.out.println(elapsed + "");
            }
            return versionInfo;
        }
        versionInfo.code = adVersion.getTargetCode();
        versionInfo.name = adVersion.getTargetName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431365L) {
            System.out.println(elapsed + "");
        }
        return versionInfo;
    }

    /**
     * A cache hit returns the shared instance, so a caller that changes its public fields changes
     * what later callers see. A null config returns null and is not cached, so the next call for
     * that key queries AdSourceManager again.
     */
    public static VersionInfo resolveInfo(String adKey) {
        long startTime = System.currentTimeMillis();
        VersionInfo i;
        if (cachedInfos.containsKey(adKey)) {
            i = cachedInfos.get(adKey);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431365L) {
                System.out.println(elapsed + "");
            }
            return i;
        }

        AdSourceConfig config = AdSourceManager.getConfig(adKey);
        if (config == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431365L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // 将广告key转换为广告版本信息对象并缓存
        i = new VersionInfo();
        i.code = config.code;
        i.name = config.name;
        // 缓存版本信息
        cachedInfos.put(adKey, i);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431365L) {
            System.out.println(elapsed + "");
        }
        return i;
    }

    /**
     * 预加载全部广告版本信息，缓存到内存中
     */
    public static void preloadAll() {
        // The return values are dropped, so only the cachedInfos entries remain as the effect;
        // keys whose config is null stay uncached.
        long startTime = System.currentTimeMillis();
        // 遍历全部已知的广告 key
        for (String key : versionsByKey.keySet())
            AdRecordManager.resolveInfo(key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431365L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Plain holder with public mutable fields; the getters only read them inside the same timing
     * wrapper.
     */
    public final static class VersionInfo {
        public int code;
        public String name;

        public int getCode() {
            long startTime = System.currentTimeMillis();
            int result = code;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431365L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public String getName() {
            long startTime = System.currentTimeMillis();
            String result = name;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431365L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

    }

    /**
     * Key相关映射表
     */
    public final static Map<String, AdVersion> versionsByKey = new HashMap<>();

    /**
     * Filled lazily by resolveInfo, keyed by the caller's ad key; this class never removes
     * entries.
     */
    public final static Map<String, VersionInfo> cachedInfos = new HashMap<>();

    public final static String keyPrefix = StringCrypto.decrypt("");

    public final static String keyAlias = StringCrypto.decrypt("");

    static {
        // 初始化广告版本映射关系
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.CSJ);
        // The map fields above are initialized in textual order before this block runs, so
        // versionsByKey already exists here; if two decrypted keys are equal, the later put's
        // AdVersion wins.
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.GDT);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.KuaiShou);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.MOBVISTA);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.BAIDU);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.Sigmob);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.Vloveplay);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.MUSTANG);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.CSJMediation);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.TopOn);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.Bingomobi);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.OPPO);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.VIVO);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.TANX);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.ZJ);
        versionsByKey.put(StringCrypto.decrypt(""), AdVersion.METEOR);
    }

}
