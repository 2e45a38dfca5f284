package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class AdListenerCallback {
    public AdListenerCallback(PositionConfigBean p0) {
    }
    public Object getItem() { return null; }
}
