package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Loader for a platform no adapter is registered for (AdLoaderFactory4): it loads nothing, as the AdLoader base. */
public class FallbackLoader extends AdLoader {
    public FallbackLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdCallback2 callback,
                          AdContainer container, String sessionKey) {
        super(context, request, item, callback, container, sessionKey);
    }
}
