/*
 * Handles the bidding side of an ad loader built on the Baidu mobads SDK: it builds request
 * extensions, turns an encrypted or plain win price into a stored price, and reports bid success
 * or failure back to the SDK ad object. The price field is written only by parsePrice, which
 * reportBidPrice reaches only for a winning loader; getPriceLevel later reads it to label the
 * result in fail reports. Subclasses supply the SDK ad object through getBidObject, which the
 * success and fail paths dispatch on by type. reportBidResult reads text fields from the object
 * returned by loadBidObject by reflection and copies them into BidInfoStore.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Last parsed price in yuan-like units (cents divided by 100); starts at UNSET_PRICE and
     * becomes EMPTY_VALUE or ERROR_VALUE when parsing yields nothing usable.
     */
    private double price = Double.MIN_VALUE;
    /**
     * Sentinels compared with == in getPriceLevel, so they must stay distinct from each other and
     * from any real parsed price; negative values cannot come from a normal non-negative cent
     * amount.
     */
    private static final double EMPTY_VALUE = -1.0;
    private static final double UNSET_PRICE = Double.MIN_VALUE;
    private static final double ERROR_VALUE = -2.0;

    public BiddingAdLoader(Context context, AdRequest adRequest,
                           PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback2 callback,
                           AdContainer container, String posId) {
        super(context, adRequest, positionConfigItem, callback, container, posId);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    public abstract Object getBidObject();

    /**
     * Default yields no object, in which case reportBidResult stores nulls for every field;
     * subclasses override it to expose the object whose fields are read.
     */
    public Object loadBidObject() throws Throwable {
        return null;
    }

    /**
     * Only a winning loader reports a price. The encrypted value is tried first; if it is empty or
     * cannot be decrypted, the plain initialPrice is parsed instead, so "1250" is sent as 12.5.
     */
    public final void reportBidPrice(String encryptedKey, String initialPrice) {
        if (isWinStatus()) {
            String key = BiddingAdLoader.this.decryptPayload(encryptedKey);
            double priceValue = BiddingAdLoader.this.parsePrice(TextUtils.isEmpty(key) ? initialPrice : key);
            BiddingAdLoader.this.sendBidSuccessPrice(priceValue);
            if (SdkManager.isLogEnabled()) {
                AdLogger.logDebug(TAG, StringCrypto.decrypt("") + BiddingAdLoader.this.getAdRequest().getAdType() + StringCrypto.decrypt("") + BiddingAdLoader.this.logPrefix + StringCrypto.decrypt("") + initialPrice + StringCrypto.decrypt("") + encryptedKey + StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + priceValue);
            }
        }
    }

    /**
     * Returns null rather than throwing in every failure case, which lets reportBidPrice fall back
     * to the plain price.
     */
    private String decryptPayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        String cipherKey = SdkManager.getConfig() != null ? SdkManager.getConfig().getCipherKey() : null;
        if (TextUtils.isEmpty(cipherKey)) {
            return null;
        }
        // java.util.Base64 exists only from Android API 26, so older devices skip decryption.
        if (null == cipherKey || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        if (SdkManager.isLogEnabled()) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + BiddingAdLoader.this.getAdRequest().getAdType() + StringCrypto.decrypt("") + BiddingAdLoader.this.logPrefix + StringCrypto.decrypt("") + payload);
        }
        try {
            // The first 16 bytes are the IV, the rest is the ciphertext
            byte[] decodedBytes = Base64.getUrlDecoder().decode(payload);
            // A payload under 16 bytes makes the second copyOfRange throw because its start
            // exceeds the length; the catch below turns that into null.
            byte[] ivBytes = Arrays.copyOfRange(decodedBytes, 0, 16);
            byte[] ciphertextBytes = Arrays.copyOfRange(decodedBytes, 16, decodedBytes.length);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec secretKey = new SecretKeySpec(cipherKey.getBytes(StringCrypto.decrypt("")), StringCrypto.decrypt(""));
            Cipher cipher = Cipher.getInstance(StringCrypto.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] decryptedBytes = cipher.doFinal(ciphertextBytes);
            // Decodes with the platform default charset, which is UTF-8 on Android.
            return new String(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts a cent string to units of 100: "1250" becomes 12.5. Empty or null gives EMPTY_VALUE
     * and unparsable text gives ERROR_VALUE, and the result is also kept in price.
     */
    private double parsePrice(@Nullable String str) {
        if (str == null || str.isEmpty()) {
            price = EMPTY_VALUE;
            return EMPTY_VALUE;
        }
        try {
            price = Double.parseDouble(str);
            price /= 100.0;
        } catch (Exception e) {
            price = ERROR_VALUE;
        }
        return price;
    }

    /**
     * Picks one of three labels: empty price, never-set price (split by win status), or any other
     * value including ERROR_VALUE and real prices.
     */
    public final String getPriceLevel() {
        double currentPrice = price;
        if (currentPrice == EMPTY_VALUE) {
            return StringCrypto.decrypt("");
        }
        if (currentPrice == UNSET_PRICE) {
            return !isWinStatus() ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
        }
        return StringCrypto.decrypt("");
    }

    /**
     * Maps the other loader's ad type to a numeric code; a null loader or an unmatched type both
     * give 10.
     */
    private int getAdTypeCode(AdLoader loader) {
        if (loader != null) {
            String adType = loader.getAdRequest().getAdType();
            if (StringCrypto.decrypt("").equals(adType)) {
                return 1;
            } else if (StringCrypto.decrypt("").equals(adType)) {
                return 2;
            } else if (StringCrypto.decrypt("").equals(adType)) {
                return 3;
            } else if (StringCrypto.decrypt("").equals(adType)) {
                return 4;
            } else if (StringCrypto.decrypt("").equals(adType)) {
                return 5;
            } else if (StringCrypto.decrypt("").equals(adType)) {
                return 9;
            } else {
                return 10;
            }
        }
        return 10;
    }

    /**
     * A loader counts as the winner only when the inherited bidStatus equals 5.
     */
    public final boolean isWinStatus() {
        return bidStatus == 5;
    }

    /**
     * AdCallback receivers get a full error object; any other callback is only told that something
     * happened, and the code and message are dropped.
     */
    public void notifyError(int code, String msg) {
        if (callback != null) {
            if (callback instanceof AdCallback) {
                ((AdCallback) callback).onError(new AdError2(code, msg));
            } else {
                callback.notifyCallback();
            }
        }
    }

    /**
     * With no params from AdParamsProvider the builder is returned without custom extensions and
     * nothing is saved to BidInfoStore.
     */
    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> params = AdParamsProvider.getInstance().getParams(posId, isWinStatus());
        AdLogger.logInfo(TAG,
                        StringCrypto.decrypt("")
                        +posId
                        +StringCrypto.decrypt("")
                        +isWinStatus()
                        +StringCrypto.decrypt("")
                        +logPrefix
                        +StringCrypto.decrypt("")
                        +(params != null ?params.toString() : "")
                +"");
        if (params != null) {
            builder
                    .addCustExt(StringCrypto.decrypt(""), params.get(StringCrypto.decrypt("")))
                    .addCustExt(StringCrypto.decrypt(""), params.get(StringCrypto.decrypt("")))
                    .addCustExt(StringCrypto.decrypt(""), params.get(StringCrypto.decrypt("")))
                    .addCustExt(StringCrypto.decrypt(""), params.get(StringCrypto.decrypt("")));
            BidInfoStore.saveParams(params.toString());
        }
        return builder;
    }

    /**
     * Converts the own bid to whole cents, never below 0. Against another loader it is capped at
     * that loader's price plus 1: own 15.0, other 12.3 gives min(15.0, 13.3) = 13.3 and 1330.
     * Without a loader, own 8.75 gives 875. BigDecimal avoids binary rounding in the
     * multiplication before intValue truncates.
     */
    public int getBidRank(AdLoader loader) {
        double currentPrice = Math.max(getBidPrice(), 0.0);
        if (loader != null) {
            BigDecimal value = BigDecimal.valueOf(Math.min(currentPrice, BigDecimal.valueOf(loader.getBidPrice()).add(BigDecimal.valueOf(1.0)).doubleValue()));
            int result = value.multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + getAdRequest().getAdType() + StringCrypto.decrypt("") + logPrefix + StringCrypto.decrypt("") + result + StringCrypto.decrypt("") + loader.getBidPrice());
            return result;
        } else {
            BigDecimal value = BigDecimal.valueOf(currentPrice);
            int result = value.multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + getAdRequest().getAdType() + StringCrypto.decrypt("") + logPrefix + StringCrypto.decrypt("") + result + StringCrypto.decrypt(""));
            return result;
        }
    }

    /**
     * LinkedHashMap keeps insertion order for the SDK. The last entry is 3 when the other loader
     * was bidding, 1 when it was not, and 4 when there is no other loader.
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader loader) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringCrypto.decrypt(""), getBidRank(loader));
        params.put(StringCrypto.decrypt(""), getAdTypeCode(loader));
        // Seconds since the epoch, narrowed to int.
        params.put(StringCrypto.decrypt(""), (int) (System.currentTimeMillis() / 1000));
        if (loader != null) {
            params.put(StringCrypto.decrypt(""), loader.isBidding() ? 3 : 1);
        } else {
            params.put(StringCrypto.decrypt(""), 4);
        }
        return params;
    }

    /**
     * Unlike the success map, this one carries the price label instead of a rank and includes the
     * other loader's price in cents only when a loader is given.
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader loader) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringCrypto.decrypt(""), getPriceLevel());
        if (loader != null) {
            params.put(StringCrypto.decrypt(""), BigDecimal.valueOf(loader.getBidPrice())
                    .multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        params.put(StringCrypto.decrypt(""), getAdTypeCode(loader));
        params.put(StringCrypto.decrypt(""), (int) (System.currentTimeMillis() / 1000));
        if (loader != null) {
            params.put(StringCrypto.decrypt(""), loader.isBidding() ? 3 : 1);
        } else {
            params.put(StringCrypto.decrypt(""), 4);
        }
        params.put(StringCrypto.decrypt(""), 2);
        params.put(StringCrypto.decrypt(""), 2);
        // The keyword entry is added only when KeywordFilter returns a non-null value.
        String keyword = KeywordFilter.chooseContent(loader);
        if (keyword != null) params.put(StringCrypto.decrypt(""), keyword);
        return params;
    }

    @Override
    public void sendBidSuccess(AdLoader loader) {
        // The base class runs first even when there is no SDK object, so shared bookkeeping is not
        // skipped.
        super.sendBidSuccess(loader);
        Object bidObject = getBidObject();
        if (bidObject == null) {
            return;
        }
        final LinkedHashMap<String, Object> params = buildSuccessParams(loader);
        if (SdkManager.isLogEnabled()) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + BiddingAdLoader.this.getAdRequest().getAdType() + StringCrypto.decrypt("") + BiddingAdLoader.this.logPrefix + StringCrypto.decrypt("") + params.toString());
        }
        if (params.get(StringCrypto.decrypt("")) != null) {
            String.valueOf(params.get(StringCrypto.decrypt("")));
        }
        // The SDK's reply only reaches the logging callback below; it does not change loader
        // state.
        BiddingListener biddingListener = (success, message, biddingParams) -> BiddingAdLoader.this.onBiddingSuccessCallback(success, message, biddingParams);
        try {
            // Each SDK type has its own biddingSuccess method, so the object must be cast to its
            // concrete class; unknown types are logged and nothing is reported. Any exception from
            // the SDK is swallowed so reporting never breaks the caller.
            if (bidObject instanceof SplashAd) {
                ((SplashAd) bidObject).biddingSuccess(params, biddingListener);
            } else if (bidObject instanceof NativeResponse) {
                ((NativeResponse) bidObject).biddingSuccess(params, biddingListener);
            } else if (bidObject instanceof ExpressResponse) {
                ((ExpressResponse) bidObject).biddingSuccess(params, biddingListener);
            } else if (bidObject instanceof RewardVideoAd) {
                ((RewardVideoAd) bidObject).biddingSuccess(params, biddingListener);
            } else if (bidObject instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) bidObject).biddingSuccess(params, biddingListener);
            } else if (bidObject instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) bidObject).biddingSuccess(params, biddingListener);
            } else {
                AdLogger.logError(TAG, StringCrypto.decrypt("") + bidObject);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void sendBidFail(AdLoader loader) {
        // Mirrors sendBidSuccess, but sends the fail map and routes the reply to
        // onBiddingFailCallback.
        super.sendBidFail(loader);
        Object bidObject = getBidObject();
        if (bidObject == null) {
            return;
        }
        final LinkedHashMap<String, Object> params = buildFailParams(loader);
        if (SdkManager.isLogEnabled()) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + BiddingAdLoader.this.getAdRequest().getAdType() + StringCrypto.decrypt("") + BiddingAdLoader.this.logPrefix + StringCrypto.decrypt("") + params.toString());
        }
        if (params.get(StringCrypto.decrypt("")) != null) {
            String.valueOf(params.get(StringCrypto.decrypt("")));
        }
        BiddingListener biddingListener = (success, message, biddingParams) -> BiddingAdLoader.this.onBiddingFailCallback(success, message, biddingParams);
        try {
            // Same type dispatch as the success path, here calling biddingFail; errors are
            // swallowed here as well.
            if (bidObject instanceof SplashAd) {
                ((SplashAd) bidObject).biddingFail(params, biddingListener);
            } else if (bidObject instanceof NativeResponse) {
                ((NativeResponse) bidObject).biddingFail(params, biddingListener);
            } else if (bidObject instanceof ExpressResponse) {
                ((ExpressResponse) bidObject).biddingFail(params, biddingListener);
            } else if (bidObject instanceof RewardVideoAd) {
                ((RewardVideoAd) bidObject).biddingFail(params, biddingListener);
            } else if (bidObject instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) bidObject).biddingFail(params, biddingListener);
            } else if (bidObject instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) bidObject).biddingFail(params, biddingListener);
            } else {
                AdLogger.logError(TAG, StringCrypto.decrypt("") + bidObject);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only logs the SDK's acknowledgement; the returned map is ignored.
     */
    private void onBiddingSuccessCallback(boolean success, String message, HashMap params) {
        if (SdkManager.isLogEnabled()) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + BiddingAdLoader.this.getAdRequest().getAdType() + StringCrypto.decrypt("") + logPrefix + StringCrypto.decrypt("")+ success + StringCrypto.decrypt("") + message);
        }
    }

    private void onBiddingFailCallback(boolean success, String message, HashMap params) {
        if (SdkManager.isLogEnabled()) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + BiddingAdLoader.this.getAdRequest().getAdType() + StringCrypto.decrypt("") + logPrefix + StringCrypto.decrypt("")+ success + StringCrypto.decrypt("") + message);
        }
    }

    /**
     * Lists only fields declared on the object's own runtime class, not inherited ones, each
     * followed by a separator read from a system property. A null object throws
     * NullPointerException, and a field that cannot be read is printed as null.
     */
    public String dumpObjectFields(Object object) {
        Class<?> clazz = object.getClass();
        StringBuilder stringBuilder = new StringBuilder();
        String propertyValue = System.getProperty(StringCrypto.decrypt(""));
        stringBuilder.append(clazz.getName()).append(StringCrypto.decrypt("")) // 对象，类名
                .append(propertyValue);
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            stringBuilder.append("  ")
                    .append(field.getName()).append(StringCrypto.decrypt("")); // 字段,名字
            Object value = null;
            try {
                value = field.get(object);
            } catch (IllegalAccessException ignore) {
            }
            stringBuilder.append(value); // 字段,值
            stringBuilder.append(propertyValue);
        }
        stringBuilder.append(StringCrypto.decrypt(""));
        return stringBuilder.toString();
    }

    @Override
    public void reportBidResult() {
        // All five start as null and are written to BidInfoStore unconditionally, so a missing
        // object or any failure clears previously stored values.
        String extra = null;
        String extraBackup = null;
        String title = null;
        String desc = null;
        String imageUrl = null;
        try {
            Object bidObject = loadBidObject();
            if (bidObject != null) {
                // Every field is read before any is assigned, so if one lookup throws, none of the
                // values are kept. Values that are not Strings are left null; the price value is
                // only logged.
                ReflectUtils reflectUtils = ReflectUtils.reflect(bidObject);
                Object titleObj = reflectUtils.field(StringCrypto.decrypt("")).get();
                Object descObj = reflectUtils.field(StringCrypto.decrypt("")).get();
                Object extraObj = reflectUtils.field(StringCrypto.decrypt("")).get();
                Object imageUrlObj = reflectUtils.field(StringCrypto.decrypt("")).get();
                Object extraBackupObj = reflectUtils.field(StringCrypto.decrypt("")).get();
                Object priceObj = reflectUtils.field(StringCrypto.decrypt("")).get();
                if (titleObj instanceof String) title = (String) titleObj;
                if (descObj instanceof String) desc = (String) descObj;
                if (extraObj instanceof String) extra = (String) extraObj;
                if (imageUrlObj instanceof String) imageUrl = (String) imageUrlObj;
                if (extraBackupObj instanceof String) extraBackup = (String) extraBackupObj;
                AdLogger.logDebug(TAG, StringCrypto.decrypt("")+ title
                        +StringCrypto.decrypt("")+ desc
                        +StringCrypto.decrypt("")+ extra
                        +StringCrypto.decrypt("")+ imageUrl
                        +StringCrypto.decrypt("")+ extraBackup
                        +StringCrypto.decrypt("")+ priceObj);
            }
        } catch (Throwable e) {
            // Catches Throwable so that errors from loadBidObject and failed reflective lookups do
            // not stop the store updates below.
            AdLogger.logDebug(TAG, StringCrypto.decrypt(""));
        }

        BidInfoStore.setExtra(extra);
        BidInfoStore.setExtraBackup(extraBackup);
        BidInfoStore.setImageUrl(imageUrl);
        BidInfoStore.setDesc(desc);
        BidInfoStore.setTitle(title);
    }

}
