package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Level manager of the bidding loaders (AdLoaderFactory4.loadAds): the AdLoaderManager2 flow, loaders load themselves. */
public class AutoAdManager extends AdLoaderManager2 {
    public AutoAdManager(SessionState config) {
        super(config);
    }

    // The winner goes first in the chain; the loser stays where it is.
    @Override
    public void onPairSelected(AdLoader winner, AdLoader loser) {
        if (winner != null) setCurrentLoader(winner);
    }

    @Override
    public void showAd(Activity activity, int position) {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            loader.attachManager(this);
            loader.show(activity, position);
        } else {
            dispatchError(new AdError2(500, StringCrypto.decrypt("")));
        }
    }
}
