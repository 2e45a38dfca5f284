/*
 * Adapts a rewarded-video ad from the com.qq.e SDK to the bidding ad base class: it loads the ad,
 * reports its price for bidding, shows it at most once and passes SDK events on to the shared
 * AdCallback2. onLossCleanup builds an anonymous RewardVideoADListener, creates the RewardVideoAD
 * with it and starts the load. The listener's onADLoad then stores the price, extra info and the
 * loaded and ready flags before telling the callback. The listener reaches the adapter's fields
 * only through the static accessors that take the adapter as an argument. showAd records the
 * position key with AdManager3, and onADShow and onError later check that key, while the loaded
 * flag decides how an SDK error is handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base class hooks overridden here cover the bid life cycle: supportsBidding and getBidResult take
 * part in the auction, onBidResult reports a loss and loadNextAd reports a win, and showAd and
 * isShown drive display.
 */
public class RewardVideoAdAdapter extends BiddingRewardVideoAd {
    /**
     * Null until onLossCleanup creates it, so every method that uses it either checks for null or
     * runs only from listener callbacks that the SDK fires after creation.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set true by onADLoad the first time it runs; it makes later onADLoad calls return early and
     * tells onError whether the failure came after a successful load.
     */
    private boolean loaded = false;
    /**
     * Set only by showAd, just before the SDK show call, so a second showAd is rejected and
     * isShown reports true even before the SDK has marked the ad as shown.
     */
    private boolean showRequested = false;
    /**
     * Built per instance from a prefix, the position type and hashCode, so two adapters for the
     * same position type normally get different keys; showAd registers it and onADShow and onError
     * look it up.
     */
    private String positionKey;
    /**
     * Holds four entries filled in the constructor and handed to AdManager3 together with
     * positionKey when the ad is shown.
     */
    private ArrayList<String> reportKeys;

    public RewardVideoAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback2 adCallback2, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adCallback2, adContainer, str);
        // hashCode is appended so the key stays tied to this adapter object rather than only to
        // the position type, for example the type value followed by the identity hash of this
        // instance.
        this.positionKey = StringCrypto.decrypt("") + positionConfigItem.getAdPositionType() + hashCode();
        this.reportKeys = new ArrayList<>();
        this.reportKeys.add(StringCrypto.decrypt(""));
        this.reportKeys.add(StringCrypto.decrypt(""));
        this.reportKeys.add(StringCrypto.decrypt(""));
        this.reportKeys.add(StringCrypto.decrypt(""));
    }

    /**
     * Static accessors like this one let the anonymous listener inside onLossCleanup read fields
     * of the enclosing adapter; this one returns logTag unchanged.
     */
    public static String getLogTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns reportTag; onADShow uses it in its log line.
     */
    public static String getReportTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.reportTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns the shared adCallback; the AdCallback2 accessors in this class all read that same
     * field, so a null check through one and a call through another reach the same object.
     */
    public static AdCallback2 getListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Same adCallback field; onADShow calls onAdShow through it after checking the field via
     * getRewardListener.
     */
    public static AdCallback2 getAdListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Same adCallback field; onADClose calls onAdClosed through it.
     */
    public static AdCallback2 getCallback(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns logTag; onReward uses it as the tag for its first log line.
     */
    public static String getAdTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns logTag; onADClick uses it for its log line.
     */
    public static String getLogName(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Forwards to setStatus on the adapter; onError uses it on the load-failure path with a
     * message that joins error code and error text.
     */
    public static void reportStatus(RewardVideoAdAdapter yz, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        yz.setStatus(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Same adCallback field; used only as the null check before onAdShow.
     */
    public static AdCallback2 getRewardListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns requestTag, which onADExpose adds to its log line.
     */
    public static String getSessionTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.requestTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Same adCallback field; onReward calls onAdReward through it.
     */
    public static AdCallback2 getHandler(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns positionConfig; onADShow stores the cache-check result on it through setFlagged.
     */
    public static AdPositionConfig getRewardConfig(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig cq = yz.positionConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return cq;
    }

    /**
     * Lets onADLoad read the ECPM, ECPM level and extra info from the SDK ad, which is set before
     * loadAD starts the load.
     */
    public static RewardVideoAD getRewardVideoAd(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAD ad = yz.rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return ad;
    }

    /**
     * Writes the inherited ready flag and returns the value that was passed in; onADLoad sets it
     * true only after price and extra params are applied.
     */
    public static boolean setReady(RewardVideoAdAdapter yz, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        yz.ready = z;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Same adCallback field; used only as the null check before onAdReward.
     */
    public static AdCallback2 getEventListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Same adCallback field; used as the null check before onAdLoaded.
     */
    public static AdCallback2 getClickListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns requestTag for the onError log line.
     */
    public static String getPositionTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.requestTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns positionKey so the listener can pass it to AdManager3.checkCache.
     */
    public static String getPositionKey(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.positionKey;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Same adCallback field; onADLoad calls onAdLoaded through it.
     */
    public static AdCallback2 getLoadListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Forwards to setLastMessage; onError uses it only for errors that arrive after a successful
     * load.
     */
    public static void recordMessage(RewardVideoAdAdapter yz, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        yz.setLastMessage(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads the loaded flag; onADLoad uses it to ignore repeat loads and onError uses it to pick
     * its branch.
     */
    public static boolean isLoaded(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = yz.loaded;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Returns requestTag for the onADLoad log line.
     */
    public static String getRequestTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.requestTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns logTag, used as the tag for the onError log line.
     */
    public static String getAdPrefix(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Forwards to notifyAdEvent; onError calls it last on the load-failure path, after the bid
     * result and status are recorded.
     */
    public static void dispatchAdEvent(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        yz.notifyAdEvent();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns logTag for the onADShow log line.
     */
    public static String getTrackingTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns logTag for the onVideoCached log line.
     */
    public static String getClickTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns logTag for the onADClose log line.
     */
    public static String getShowTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns reportTag for the onError log line.
     */
    public static String getErrorTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.reportTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns positionConfig; onADShow reads its tag to pass to checkPermission.
     */
    public static AdPositionConfig getConfig(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig cq = yz.positionConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return cq;
    }

    /**
     * Returns logTag for the onADLoad log line.
     */
    public static String getLoadTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns positionConfig; onADShow stores the permission result on it through setVerified.
     */
    public static AdPositionConfig getReportConfig(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig cq = yz.positionConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return cq;
    }

    /**
     * Same adCallback field; used only as the null check before onVideoComplete.
     */
    public static AdCallback2 getCloseListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns requestTag for the onADShow log line.
     */
    public static String getExposeTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.requestTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Same adCallback field; used as the null check in onADClose.
     */
    public static AdCallback2 getErrorListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Writes the loaded flag and returns the value passed in; only onADLoad calls it, and always
     * with true.
     */
    public static boolean setLoaded(RewardVideoAdAdapter yz, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        yz.loaded = z;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Returns logTag for the onVideoComplete log line.
     */
    public static String getDebugTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns reportTag for the onADLoad log line.
     */
    public static String getLoadErrorTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.reportTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Same adCallback field; used as the null check in onADClick.
     */
    public static AdCallback2 getPlayListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns positionConfig; onADClick updates its enabled flag through it.
     */
    public static AdPositionConfig getAdConfig(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig cq = yz.positionConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return cq;
    }

    /**
     * Same adCallback field; onADClick calls onAdClicked through it.
     */
    public static AdCallback2 getClickCallback(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Returns reportTag for the onADExpose log line.
     */
    public static String getErrorPrefix(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.reportTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns logTag for the second onReward log line, which carries the value read from the
     * reward map.
     */
    public static String getExposeLogTag(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = yz.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns positionConfig; onADClose updates its enabled flag through it.
     */
    public static AdPositionConfig getRewardSettings(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig cq = yz.positionConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return cq;
    }

    /**
     * Same adCallback field; onVideoComplete calls onVideoComplete on the callback through it.
     */
    public static AdCallback2 getVideoListener(RewardVideoAdAdapter yz) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 fr = yz.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fr;
    }

    /**
     * Reports true whatever the state of the loaded ad or the time since loading.
     */
    @Override
    public boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Always reports true, without looking at any activity.
     */
    @Override
    public boolean hasActivity() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Shows the loaded ad at most once per adapter; if rewardVideoAd is still null, for example
     * when called before onLossCleanup, nothing is shown and showRequested stays false, so a later
     * call can still try.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // A second call after a show has been started only logs a warning and returns.
        if (this.showRequested) {
            AdLogger.logWarn(null, StringCrypto.decrypt(""));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1736418432658L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        RewardVideoAD ad = this.rewardVideoAd;
        if (ad != null) {
            // The SDK's own hasShown is checked too, so an ad it already displayed is not shown
            // again even though showRequested is false.
            if (!ad.hasShown()) {
                // The flag is set before showAD so any showAd call made while the SDK is showing
                // is already rejected.
                this.showRequested = true;
                // Registers positionKey with the four report keys before the show, so that the
                // checkCache call in onADShow can find the entry.
                AdManager3.getInstance().recordKeys(this.positionKey, this.reportKeys);
                this.rewardVideoAd.showAD();
            } else {
                AdLogger.logWarn(null, StringCrypto.decrypt(""));
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1736418432658L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    @Override
    public void onLossCleanup() {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoADListener o = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getLogName(RewardVideoAdAdapter.this), StringCrypto.decrypt(""));
                if (RewardVideoAdAdapter.getPlayListener(RewardVideoAdAdapter.this) != null) {
                    RewardVideoAdAdapter.getAdConfig(RewardVideoAdAdapter.this).setEnabled(AdManager3.getInstance().getEnabledFlag());
                    RewardVideoAdAdapter.getClickCallback(RewardVideoAdAdapter.this).onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onADClose() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getShowTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt(""));
                if (RewardVideoAdAdapter.getErrorListener(RewardVideoAdAdapter.this) != null) {
                    RewardVideoAdAdapter.getListener(RewardVideoAdAdapter.this).logInfo();
                    RewardVideoAdAdapter.getRewardSettings(RewardVideoAdAdapter.this).setEnabled(AdManager3.getInstance().getEnabledFlag());
                    RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onAdClosed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onADExpose() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getLogTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt("") + RewardVideoAdAdapter.getErrorPrefix(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + RewardVideoAdAdapter.getSessionTag(RewardVideoAdAdapter.this));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onADLoad() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getLoadTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt("") + RewardVideoAdAdapter.getLoadErrorTag(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + RewardVideoAdAdapter.getRequestTag(RewardVideoAdAdapter.this));
                if (RewardVideoAdAdapter.isLoaded(RewardVideoAdAdapter.this)) {
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1736418432657L) {
                        System.out.println(currentTimeMillis2 + "");
                        return;
                    }
                    return;
                }
                RewardVideoAdAdapter.setLoaded(RewardVideoAdAdapter.this, true);
                RewardVideoAdAdapter yz = RewardVideoAdAdapter.this;
                // Price is taken from the SDK's ECPM and ECPM level and applied before ready is
                // set and onAdLoaded fires, so the callback sees an adapter that already has its
                // bid price.
                yz.applyBidPrice(RewardVideoAdAdapter.getRewardVideoAd(yz).getECPM(), RewardVideoAdAdapter.getRewardVideoAd(RewardVideoAdAdapter.this).getECPMLevel());
                RewardVideoAdAdapter yz2 = RewardVideoAdAdapter.this;
                // Extra info from the SDK ad is stored before the adapter is marked ready.
                yz2.setExtraParams(RewardVideoAdAdapter.getRewardVideoAd(yz2).getExtraInfo());
                RewardVideoAdAdapter.setReady(RewardVideoAdAdapter.this, true);
                if (RewardVideoAdAdapter.getClickListener(RewardVideoAdAdapter.this) != null) {
                    RewardVideoAdAdapter.getLoadListener(RewardVideoAdAdapter.this).onAdLoaded();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1736418432657L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onADShow() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getTrackingTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt("") + RewardVideoAdAdapter.getReportTag(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + RewardVideoAdAdapter.getExposeTag(RewardVideoAdAdapter.this));
                boolean z = AdManager3.getInstance().checkCache(RewardVideoAdAdapter.getPositionKey(RewardVideoAdAdapter.this));
                RewardVideoAdAdapter.getRewardConfig(RewardVideoAdAdapter.this).setFlagged(z);
                boolean z2 = AdManager3.getInstance().checkPermission(StringCrypto.decrypt(""), RewardVideoAdAdapter.getConfig(RewardVideoAdAdapter.this).getTag());
                RewardVideoAdAdapter.getReportConfig(RewardVideoAdAdapter.this).setVerified(z2);
                if (RewardVideoAdAdapter.getRewardListener(RewardVideoAdAdapter.this) != null) {
                    RewardVideoAdAdapter.getAdListener(RewardVideoAdAdapter.this).onAdShow();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onError(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                int errorCode = adError != null ? adError.getErrorCode() : 500;
                String errorMsg = adError != null ? adError.getErrorMsg() : "";
                AdLogger.logInfo(RewardVideoAdAdapter.getAdPrefix(RewardVideoAdAdapter.this), new StringBuilder().append(RewardVideoAdAdapter.this.toString()).append(StringCrypto.decrypt("")).append(RewardVideoAdAdapter.getErrorTag(RewardVideoAdAdapter.this)).append(StringCrypto.decrypt("")).append(RewardVideoAdAdapter.getPositionTag(RewardVideoAdAdapter.this)).append(StringCrypto.decrypt("")).append(adError != null ? adError.getErrorMsg() : "").toString());
                if (adError != null) {
                    // After a successful load the error is treated as a failure after loading: the
                    // position key is checked in AdManager3, the code and text are kept as the
                    // last message, and notifyAdError receives the code and text.
                    if (RewardVideoAdAdapter.isLoaded(RewardVideoAdAdapter.this)) {
                        AdManager3.getInstance().checkCache(RewardVideoAdAdapter.getPositionKey(RewardVideoAdAdapter.this));
                        RewardVideoAdAdapter.recordMessage(RewardVideoAdAdapter.this, adError.getErrorCode() + StringCrypto.decrypt("") + adError.getErrorMsg());
                        RewardVideoAdAdapter.this.notifyAdError(errorCode, errorMsg);
                    } else {
                        // Without a load, the adapter reports a final bid with an empty string, 0
                        // and 3, sets its status from the error code and text, and then fires
                        // notifyAdEvent.
                        RewardVideoAdAdapter.this.sendBidFinal("", 0, 3);
                        RewardVideoAdAdapter.reportStatus(RewardVideoAdAdapter.this, adError.getErrorCode() + StringCrypto.decrypt("") + adError.getErrorMsg());
                        RewardVideoAdAdapter.dispatchAdEvent(RewardVideoAdAdapter.this);
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getAdTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt(""));
                Object obj = map.get(StringCrypto.decrypt(""));
                AdLogger.logInfo(RewardVideoAdAdapter.getExposeLogTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + obj);
                if (RewardVideoAdAdapter.getEventListener(RewardVideoAdAdapter.this) != null) {
                    RewardVideoAdAdapter.getHandler(RewardVideoAdAdapter.this).onAdReward();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getClickTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onVideoComplete() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(RewardVideoAdAdapter.getDebugTag(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.toString() + StringCrypto.decrypt(""));
                if (RewardVideoAdAdapter.getCloseListener(RewardVideoAdAdapter.this) != null) {
                    RewardVideoAdAdapter.getVideoListener(RewardVideoAdAdapter.this).onVideoComplete();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1736418432657L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        };
        // The ad is stored in the field before loadAD runs, because onADLoad reads ECPM and extra
        // info back through getRewardVideoAd.
        this.rewardVideoAd = createRewardVideoAd(this.context, this.requestTag, o, this.positionId);
        this.rewardVideoAd.loadAD();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1736418432658L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    @Override
    public void onBidResult(String str, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.rewardVideoAd != null) {
            AdLogger.logInfo(this.logTag, StringCrypto.decrypt("") + getPositionItem().getBidPrice() + StringCrypto.decrypt("") + this.requestTag + StringCrypto.decrypt("") + str + StringCrypto.decrypt("") + i);
            this.rewardVideoAd.sendLossNotification(i, 1, str);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public boolean supportsBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    @Override
    public Object getBidResult() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject buildJson = buildJson();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return buildJson;
    }

    @Override
    public void loadNextAd() {
        long currentTimeMillis = System.currentTimeMillis();
        LiteAbstractAD ad = this.rewardVideoAd;
        if (ad != null) {
            ad.sendWinNotification(this.winnerPrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads the bid response cached for the current SDK ad through loadCachedResponse;
     * rewardVideoAd is passed even if it is still null, so that case is left to the base class.
     */
    public JSONObject buildJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject bidJson = loadCachedResponse(this.rewardVideoAd);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return bidJson;
    }

    @Override
    public boolean isShown() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = true;
        if (!this.showRequested) {
            RewardVideoAD ad = this.rewardVideoAd;
            if (ad == null || !ad.hasShown()) {
                z = false;
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1736418432658L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }
}
