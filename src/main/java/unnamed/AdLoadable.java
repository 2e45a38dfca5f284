package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告可加载能力抽象接口。
 *
 * <p>继承自 {@link AdBaseListener}，并补充广告是否已加载完成与广告配置信息。</p>
 */
public interface AdLoadable extends AdBaseListener {

    /**
     * 判断广告是否已加载完成。
     *
     * @return {@code true} 表示广告已加载完成；{@code false} 表示尚未完成
     */
    boolean isLoaded();

    /**
     * 获取广告对应的配置信息。
     *
     * @return 当前广告的配置信息，不会为 {@code null}
     */
    @NotNull
    AdConfig2 getAdConfig();
}
