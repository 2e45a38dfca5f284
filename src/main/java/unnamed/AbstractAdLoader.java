/*
 * Extends the base ad loader with bid bookkeeping for a price-competing ad source. setBidInfo
 * records the bid, runs the price hooks and submits it. The base class's auction callbacks,
 * onWinner and onLoser, store the other loader, derive a price in hundredths of a unit and hand
 * off to the abstract submit hooks that subclasses implement. notifyLoss is a separate path that
 * reports a loss and then runs the subclass cleanup hook. Prices come from the FeatureFlags
 * singleton's offsets, so both price methods depend on it being available.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class AbstractAdLoader extends AdLoader {

    public String positionId;
    public Double bidPrice;
    public String trackingId;
    public String reportUrl;
    public @Deprecated
    boolean isWinner;

    public AbstractAdLoader(Context ctx,
                            AdRequest params,
                            PositionConfigBean.PositionConfigItem item,
                            AdCallback2 cb,
                            AdContainer loadEngine,
                            String sessionId) {
        super(ctx, params, item, cb, loadEngine, sessionId);
    }

    /**
     * Filled by onWinner (winnerLoader, winnerPrice) and onLoser (candidateLoader,
     * candidatePrice); the prices are in hundredths of the loader price unit.
     */
    public AdLoader winnerLoader;
    public int winnerPrice;
    public AdLoader candidateLoader;
    public int candidatePrice;
    public AdLoader referenceLoader;


    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis();
        long timedifference = System.currentTimeMillis() - now;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }
        return true;
    }

    /**
     * Stores all four fields before calling updateBidPrice and onBidInfoUpdated, so those hooks
     * and submitBid see the new values. The tracking start time is reset just before submission.
     */
    public void setBidInfo(String posId, Double price, String trackingId, String reportUrl) {
        long start = System.currentTimeMillis();
        this.positionId = posId;
        this.bidPrice = price;
        this.trackingId = trackingId;
        this.reportUrl = reportUrl;
        updateBidPrice(price);
        onBidInfoUpdated();
        trackingRecord.setStartTime(SystemClock.uptimeMillis());
        AdLogger.log(logTag, StringCrypto.decrypt("") + getRecord().toLogString() + StringCrypto.decrypt("") + this.adSourceName + StringCrypto.decrypt("") + price);
        submitBid();
        long timedifference = System.currentTimeMillis() - start;
        if (timedifference > 1736418431332L) {
            System.out.println(timedifference + "");
        }
    }

    @Override
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        long timedifference = System.currentTimeMillis() - now;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }
        return true;
    }

    /**
     * Logs first, then calls reportLoss, and runs the subclass onLossCleanup only after that
     * report returns.
     */
    public void notifyLoss() {
        long start = System.currentTimeMillis();
        AdLogger.log(logTag, StringCrypto.decrypt("") + getRecord().toLogString() + StringCrypto.decrypt("") + this.adSourceName + StringCrypto.decrypt(""));
        reportLoss();
        onLossCleanup();
        long timedifference = System.currentTimeMillis() - start;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }
    }

    /**
     * Takes the lower of two values, converts it to hundredths with the fractional part truncated
     * by intValue, and clamps it at zero. The first value is this loader's price minus 1 to 5
     * hundredths; the second is the winner's price plus the upper offset. Example: own 10.00 with
     * a random 3 gives 9.97, winner 9.50 with offset 0.20 gives 9.70, so the result is 970.
     */
    public int calculateBidPrice() {
        long start = System.currentTimeMillis();
        FeatureFlags tlcConfig = FeatureFlags.getInstance();
        BigDecimal addPrice = tlcConfig.getUpperOffset();
        double random = Math.floor(Math.random() * 5.0 + 1.0);
        // Without a stored winner, this loader's own price is used as the reference.
        double winPrice = winnerLoader != null ? winnerLoader.getPrice() : getPrice();
        double bidPrice = Math.min(getPrice() - random * 0.01, winPrice + addPrice.doubleValue());
        int priceFen = Math.max(0, BigDecimal.valueOf(bidPrice).multiply(BigDecimal.valueOf(100L)).intValue());
        long timedifference = System.currentTimeMillis() - start;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }
        return priceFen;
    }

    /**
     * Adds the lower offset, truncates toward zero to whole units, then scales by 100, so the
     * result is always a multiple of 100. Example: 12.75 with offset -0.50 gives 12.25, then 12,
     * then 1200.
     */
    public int convertPrice(double rawPrice) {
        long start = System.currentTimeMillis();
        FeatureFlags tlcConfig = FeatureFlags.getInstance();
        BigDecimal reducePrice = tlcConfig.getLowerOffset();
        BigDecimal originalPrice = BigDecimal.valueOf(rawPrice);
        BigDecimal processedPrice = originalPrice.add(reducePrice);
        processedPrice = processedPrice.setScale(0, RoundingMode.DOWN);
        int priceFen = processedPrice.multiply(BigDecimal.valueOf(100L)).intValue();
        long timedifference = System.currentTimeMillis() - start;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }
        return priceFen;
    }

    /**
     * The super call always runs; the rest runs only when shouldProcess allows it. The winner must
     * be stored before calculateBidPrice, which reads it.
     */
    @Override
    public void onWinner(AdLoader winner) {
        long start = System.currentTimeMillis();
        super.onWinner(winner);
        if (!shouldProcess()) {
            return;
        }
        isWinner = true;
        setPrimaryState(4);
        setLoserState(8);
        winnerLoader = winner;
        winnerPrice = calculateBidPrice();
        AdLogger.log(logTag, StringCrypto.decrypt("") + getRecord().toLogString() + StringCrypto.decrypt("") + winnerPrice + StringCrypto.decrypt(""));
        onLoseSubmit();
        AdLogger.log(logTag, StringCrypto.decrypt("") + getRecord().toLogString() + StringCrypto.decrypt("") + this.adSourceName + StringCrypto.decrypt("") + winnerPrice);
        // The flagged report is sent only when a tracking id was set through setBidInfo.
        if (!TextUtils.isEmpty(trackingId)) {
            StatsReporter2.reportFlagged(trackingRecord, true, winnerPrice);
        }
        long timedifference = System.currentTimeMillis() - start;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }
    }

    /**
     * Mirrors onWinner with the two states swapped. loserLoader must be non-null because its price
     * is read right away.
     */
    @Override
    public void onLoser(AdLoader loserLoader) {
        long start = System.currentTimeMillis();
        super.onLoser(loserLoader);
        if (!shouldProcess()) {
            return;
        }
        isWinner = false;
        setPrimaryState(8);
        setLoserState(4);
        candidateLoader = loserLoader;
        candidatePrice = convertPrice(loserLoader.getPrice());
        AdLogger.log(logTag, StringCrypto.decrypt("") + candidateLoader.getPrice() + StringCrypto.decrypt("") + candidatePrice + StringCrypto.decrypt(""));
        AdLogger.log(logTag, StringCrypto.decrypt("") + getRecord().toLogString() + StringCrypto.decrypt("") + candidatePrice + StringCrypto.decrypt(""));
        onWinSubmit();
        AdLogger.log(logTag, StringCrypto.decrypt("") + getRecord().toLogString() + StringCrypto.decrypt("") + this.adSourceName + StringCrypto.decrypt("") + candidatePrice);
        // Bidding being disabled only logs an error here; it does not stop the submission that has
        // already run.
        if (!FeatureFlags.getInstance().isBiddingEnabled()) {
            logError(StringCrypto.decrypt(""));
        }
        // The flagged report here depends on reportUrl, not on trackingId as in onWinner.
        if (!TextUtils.isEmpty(reportUrl)) {
            StatsReporter2.reportFlagged(trackingRecord, false, candidatePrice);
        }
        long timedifference = System.currentTimeMillis() - start;
        if (timedifference > 1736418431333L) {
            System.out.println(timedifference + "");
        }

    }

    /**
     * Run from onLoser after candidateLoader and candidatePrice are set.
     */
    public abstract void onWinSubmit();

    /**
     * Run from onWinner after winnerLoader and winnerPrice are set.
     */
    public abstract void onLoseSubmit();

    public abstract void onLossCleanup();

}
