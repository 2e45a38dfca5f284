package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public interface AdLoadListener {
    default void onAdError(int p0, String p1) {}
    default void onAdReady(PositionConfigBean p0) {}
}
