package unnamed;

/**
 * 广告加载工厂接口
 */
public interface AdFactory {
    AdResult2 request(AdRequestInfo2 info);
}
