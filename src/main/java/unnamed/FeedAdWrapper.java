package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

public class FeedAdWrapper {
    public FeedAdWrapper(Object p0, Object p1) {
    }
    public FeedAdWrapper(NativeResponse p0, Object p1) {
    }
}
