package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告配置提供者接口
 */
public interface AdConfigProvider extends BaseAdInterface {
    /**
     * 获取广告配置实例
     * @return 广告配置信息实体类
     */
    @NotNull AdInfo2 getConfig();
}
