package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Loader of a plugin platform for the position's highest-priority ad (AdLoaderFactory2.loadAd): keeps the source it is handed and loads as an AdLoader. */
public class PriorityAdLoader extends AdLoader implements AdResultHandler {
    public AdSource source;
    public AdRequestInfo sourceRequest;

    public PriorityAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdCallback2 callback,
              AdContainer container, String sessionKey) {
        super(context, request, item, callback, container, sessionKey);
    }

    @Override
    public void handleResult(AdSource source, AdRequestInfo request) {
        this.source = source;
        this.sourceRequest = request;
    }
}
