/*
 * Interface whose default createLoader returns null, so an implementer that does not override it
 * yields no loader.
 */
package unnamed;

import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory5 {
    default AdLoader createLoader(Context p0, AdRequest p1, PositionConfigBean.PositionConfigItem p2, AdCallback2 p3, AdContainer p4, String p5) { return null; }
}
