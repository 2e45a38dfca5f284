package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The group a loader is cached in (AdLoader.getGroup / getParentGroup): its ad type, its name, its loaders. */
public interface LoaderGroup {
    boolean isSplashType();

    boolean isInterstitialType();

    boolean isRewardType();

    boolean isFullScreenType();

    boolean isFeedType();

    boolean isBannerType();

    String getGroupName();

    /** Whether the group still holds the loader. */
    boolean hasLoader(AdLoader loader);
}
