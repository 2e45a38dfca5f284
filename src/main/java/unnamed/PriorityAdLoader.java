package unnamed;

import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PriorityAdLoader {
    public PriorityAdLoader(Context p0, PositionConfigBean.PositionConfigItem p1, PositionConfigBean.PositionConfigItem p2, AdCallback2 p3, AdContainer p4, String p5) {
    }
}
