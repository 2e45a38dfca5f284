/*
 * Singleton ad-source adapter that asks for a server-to-server bid and hands the answer to a
 * BidCallback as a KuaiShouS2SBiddingBean.Resp. requestBid chooses between two routes using
 * FeatureFlags and the build code. requestSdkBid sends a protobuf Req and passes the protobuf
 * reply through. requestServerBid sends a JSON body and rebuilds the JSON reply into the same Resp
 * shape. Field names, the URL and log tags come from StringCrypto.decrypt. Every method also times
 * itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

// JsonFormat: unnamed.JsonFormat, the static printToString over protobuf-java-format 1.4
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkBidAdapter extends AdSourceBase {
    
    /**
     * The base class receives the application object from SdkManager.
     */
    public SdkBidAdapter(){
        super(SdkManager.getApplication());
    }
    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, and class
     * initialization runs once, so every caller gets the same adapter.
     */
    public static class SingletonHolder {
        private static final SdkBidAdapter INSTANCE = new SdkBidAdapter();

        private SingletonHolder() {}

        public static SdkBidAdapter getInstance(){
            long startTime = System.currentTimeMillis();
            SdkBidAdapter instance = INSTANCE;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration>1736418432115L){
                System.out.println(duration+"");
            }
            return instance;
        }
    }
    public static SdkBidAdapter obtainInstance(){
        long startTime = System.currentTimeMillis();
        SdkBidAdapter instance = SdkBidAdapter.SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration>1736418432115L){
            System.out.println(duration+"");
        }
        return instance;
    }
    /**
     * str is the token, str2 the position id and str3 the session id. str2 goes through
     * Long.parseLong with no catch, so a non-numeric id throws to the caller before any request is
     * sent.
     */
    private void requestSdkBid(String str, String str2, String str3, BidCallback<KuaiShouS2SBiddingBean.Resp> bidCallback) {
        long startTime = System.currentTimeMillis();

        ((ProtoRequest) ProtoRequest.createBuilder(
                        context,
                        KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(
                        KuaiShouS2SBiddingBean.Req.newBuilder()
                                .setSdkToken(StringHelper.nonNull(str))
                                .setSessionId(StringHelper.nonNull(str3))
                                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(str2)).build())
                                .build())
                .setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getConfigValue(), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                .setTimeout(1)
                .setSuccessListener(resp-> {
                    // In debug mode the whole response is printed as text through
                    // JsonFormat.printToString before it is handed on unchanged.
                    long startTime2 = System.currentTimeMillis();

                    if (AdLogger.isDebug()) {
                        AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                    }
                    bidCallback.onSuccess(resp);
                    long endTime2 = System.currentTimeMillis();
                    long duration2 = endTime2 - startTime2;
                    if(duration2>1736418432115L){
                        System.out.println(duration2+"");
                    }
                })
                .setErrorListener(e-> {
                    long startTime3 = System.currentTimeMillis();

                    bidCallback.onFail(e.getMessage());
                    long endTime3 = System.currentTimeMillis();
                    long duration3 = endTime3 - startTime3;
                    if(duration3>1736418432115L){
                        System.out.println(duration3+"");
                    }
                })
                .build()).execute();
        long endTime = System.currentTimeMillis();
        long duration= endTime - startTime;
        if(duration>1736418432115L){
            System.out.println(duration+"");
        }
    }
    /**
     * Builds a JSON body with three top-level strings (str3, str4, str) and an array holding one
     * object that carries str2 and the integer 1. Unlike requestSdkBid, str2 stays a string here.
     */
    private final void requestServerBid(String str, String str2, String str3, String str4, BidCallback<KuaiShouS2SBiddingBean.Resp> bidCallback) {
        long startTime = System.currentTimeMillis();

        String url = StringCrypto.decrypt("");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringCrypto.decrypt(""), str3);
            jSONObject.put(StringCrypto.decrypt(""), str4);
            jSONObject.put(StringCrypto.decrypt(""), str);
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringCrypto.decrypt(""), str2);
            jSONObject2.put(StringCrypto.decrypt(""), 1);
            // Puts the single entry at index 0, so the array holds exactly one element.
            jSONArray.put(0, jSONObject2);
            jSONObject.put(StringCrypto.decrypt(""), jSONArray);
            ((ServerJsonRequest) JsonApiRequest.createBuilder(SdkManager.getApplication())
                            .enableCache().rawBody().encodeBody()
                            .setUrl(url)
                            .setTimeout(1)
                            .setBody(jSONObject)
                            .setSuccessListener(optJSONObject-> {
                                long startTime4 = System.currentTimeMillis();

                                try {
                                    // Missing fields fall back to -1 for the two longs and to ""
                                    // for the strings, so the protobuf fields are set even when
                                    // the reply is sparse.
                                    long optLong = optJSONObject.optLong(StringCrypto.decrypt(""), -1L);
                                    String optString = optJSONObject.optString(StringCrypto.decrypt(""), "");
                                    long optLong2 = optJSONObject.optLong(StringCrypto.decrypt(""), -1L);
                                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder extra = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                            .setResult(optLong)
                                            .setErrorMsg(optString)
                                            .setLlsid(optLong2)
                                            .setEgid(optJSONObject.optString(StringCrypto.decrypt(""), ""))
                                            .setCookie(optJSONObject.optString(StringCrypto.decrypt(""), ""))
                                            .setImpAdInfo(optJSONObject.optString(StringCrypto.decrypt(""), ""))
                                            .setExtra(optJSONObject.optString(StringCrypto.decrypt(""), ""));
                                    // A missing or empty bid array leaves no AdBids. Entries that
                                    // are not objects are skipped, and each bid defaults its
                                    // creative id to -1, both ecpm values to 0 and both notice
                                    // URLs to "".
                                    JSONArray optJSONArray = optJSONObject.optJSONArray(StringCrypto.decrypt(""));
                                    if (optJSONArray != null && optJSONArray.length() > 0) {
                                        for (int i = 0; i < optJSONArray.length(); i++) {
                                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                            if (optJSONObject2 != null) {
                                                extra.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(optJSONObject2.optLong(StringCrypto.decrypt(""), -1L)).setEcpm(optJSONObject2.optLong(StringCrypto.decrypt(""), 0L)).setBidEcpm(optJSONObject2.optLong(StringCrypto.decrypt(""), 0L)).setWinNoticeUrl(optJSONObject2.optString(StringCrypto.decrypt(""), "")).setLossNoticeUrl(optJSONObject2.optString(StringCrypto.decrypt(""), "")).build());
                                            }
                                        }
                                    }
                                    // The request id is the third value read above, written as a
                                    // decimal string; if that field is absent, it becomes "-1".
                                    bidCallback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder()
                                            .setRequestId(""+optLong2)
                                            .setKsOriginResponse(extra.build()).build());
                                } catch (Exception e) {
                                    // Any exception while parsing or building is reported through
                                    // onFail and does not reach the request layer.
                                    bidCallback.onFail(e.getMessage());
                                }
                                long endTime4= System.currentTimeMillis();
                                long duration4 = endTime4 - startTime4;
                                if(duration4>1736418432115L){
                                    System.out.println(duration4+"");
                                }
                            })
                            .setErrorListener(e-> {
                                long startTime5 = System.currentTimeMillis();
                                String defaultMessage=StringCrypto.decrypt("");
                                // A null error gets the default message, so onFail always receives
                                // a value from this listener.
                                bidCallback.onFail(e!=null?e.getMessage():defaultMessage);
                                long endTime5 = System.currentTimeMillis();
                                long duration5= endTime5 - startTime5;
                                if(duration5>1736418432115L){
                                    System.out.println(duration5+"");
                                }
                            }).build()).execute();

        } catch (Exception e) {
            // Catches failures while building the JSON body or starting the request, so the
            // callback is still told about them.
            bidCallback.onFail(e.getMessage());
        }

        long endTime = System.currentTimeMillis();
        long duration= endTime - startTime;
        if(duration>1736418432115L){
            System.out.println(duration+"");
        }
    }
    
    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String strName = StringCrypto.decrypt("");
        long endTime = System.currentTimeMillis();
        long duration= endTime - startTime;
        if(duration>1736418432115L){
            System.out.println(duration+"");
        }
        return strName;
    }

    /**
     * Returns the same DeviceInfoHelper.getConfigValue result that requestSdkBid passes as the
     * first argument of buildSignature.
     */
    @Override
    public String getSdkVersion() {
        long startTime = System.currentTimeMillis();

        String version = DeviceInfoHelper.getConfigValue();
        long endTime = System.currentTimeMillis();
        long duration= endTime - startTime;
        if(duration>1736418432115L){
            System.out.println(duration+"");
        }
        return version;
    }
    
    /**
     * When the chosen flag is on, the JSON route runs, with the FeatureFlags channel taking the
     * third slot and str3 moving to the fourth. Otherwise the protobuf route runs, and str4
     * becomes its session id. Example: build code 30400 skips the named flag, so isEnabledDefault
     * alone decides.
     */
    public final void requestBid(String str, String str2, String str3, String str4, BidCallback<KuaiShouS2SBiddingBean.Resp> bidCallback) {
        long startTime = System.currentTimeMillis();

        // newer builds pick the bidding route by a feature flag
        if (SdkManager.getBuildCode() >= 30500
            ? FeatureFlags.instance().isEnabled(StringCrypto.decrypt(""))
            : FeatureFlags.instance().isEnabledDefault()) {
            requestServerBid(str, str2, FeatureFlags.instance().getChannel(), str3, bidCallback);
        } else {
            requestSdkBid(str, str2, str4, bidCallback);
        }
        long endTime = System.currentTimeMillis();
        long duration= endTime - startTime;
        if(duration>1736418432115L){
            System.out.println(duration+"");
        }
    }
}
