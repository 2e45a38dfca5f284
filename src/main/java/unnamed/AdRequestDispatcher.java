package unnamed;

import android.content.Context;

/**
 * 广告请求分发器接口。
 *
 * <p>定义广告请求的统一分发机制，将广告请求派发到具体平台实现。</p>
 */
public interface AdRequestDispatcher {

    /**
     * 分发广告请求到具体平台或渠道。
     *
     * @param context        调用方上下文
     * @param adPositionId   广告位 ID
     * @param userId         用户 ID
     * @param requestCallback 广告请求回调
     */
    void dispatch(Context context, String adPositionId, String userId,
                  AdLoadCallback2 requestCallback);
}
