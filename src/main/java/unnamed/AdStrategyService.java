/*
 * Fetches ad strategy data from a backend over HTTP. Each public request method picks an endpoint
 * path through a private chooser and signs it in wrapRequestKey, which combines getStrategyKey,
 * getServiceName and that path. It then dispatches a method-1 request (POST in Volley's numbering)
 * with an empty body. The JSON variant hands the caller the raw JSONObject, while the two protobuf
 * variants parse into their response types. Every method times itself, but the measured duration
 * only reaches console output and never changes a returned value.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
public class AdStrategyService extends AdSourceBase {

    public AdStrategyService(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        long start = System.currentTimeMillis();
        String name = StringCrypto.decrypt("");
        // The elapsed time is only printed above this threshold.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    @Override
    public String getStrategyKey() {
        long start = System.currentTimeMillis();
        // Environment 0 selects the first decrypted key; any other environment value selects the
        // second.
        String key = ServiceLocator.get(AppConfig3.class).getEnvironment() == 0 ? StringCrypto.decrypt("")
                : StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    /**
     * Endpoint chooser for the strategy-file requests: requestStrategyJson passes false, and
     * requestStrategyFile passes true.
     */
    private String fetchStrategyFileString(boolean isOverseas) {
        long start = System.currentTimeMillis();
        String value = isOverseas ? StringCrypto.decrypt("")
                : StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * 数据为JSONObject，需自行提取
     */
    public void requestStrategyJson(NetCallbacks.SuccessListener<JSONObject> successListener, NetCallbacks.ConfigListener errorListener) {
        long start = System.currentTimeMillis();
        // The unsigned path must go through wrapRequestKey before use, because the signed result
        // is what becomes the request URL.
        String url = this.fetchStrategyFileString(false);
        url = this.wrapRequestKey(url);
        // The body is an empty JSON object and caching is off. The retry policy allows a 30000 ms
        // timeout with up to 3 retries, and its backoff multiplier of 1.0 keeps the timeout from
        // growing between attempts.
        final JSONObject requestData = new JSONObject();
        ((JsonRequest3) JsonApiRequest.createBuilder(
                SdkManager.getApplication()).setUrl(url).setRequestData(requestData).setSuccessListener(successListener).setShouldCache(false).setErrorListener(errorListener).setMethod(1).setRetryPolicy(
                new DefaultRetryPolicy(30000, 3, 1.0F)).build()).dispatch();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Endpoint chooser for requestStrategy, which passes true.
     */
    private String fetchStrategyString(boolean isOverseas) {
        long start = System.currentTimeMillis();
        String value = null;
        if (isOverseas) {
            value = StringCrypto.decrypt("");
        } else {
            value = StringCrypto.decrypt("");
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    @Override
    public String wrapRequestKey(String strategyName) {
        long start = System.currentTimeMillis();
        // Argument order is key, service name, then path, and the value returned by buildSignature
        // is used directly as the URL.
        String url = DeviceInfoHelper.buildSignature(this.getStrategyKey(), this.getServiceName(), strategyName);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

    public void requestStrategyFile(NetCallbacks.SuccessListener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successListener, NetCallbacks.ConfigListener errorListener) {
        long start = System.currentTimeMillis();
        String url = this.fetchStrategyFileString(true);
        url = this.wrapRequestKey(url);
        // No fields are set on the builder, so an empty request message is sent. The response is
        // parsed against the default instance of AdAutoStrategyFileResponse.
        final AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder requestBuilder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        ((ProtoRequest) ProtoRequest.createBuilder(
                SdkManager.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance()).setRequestBody(
                requestBuilder.build()).setUrl(url).setMethod(1).setSuccessListener(
                successListener).setErrorListener(errorListener).build()).execute();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
    }

    public void requestStrategy(NetCallbacks.SuccessListener<AdAutoStrategyProto.AdAutoStrategyResponse> successListener, NetCallbacks.ConfigListener errorListener) {
        long start = System.currentTimeMillis();
        // Same flow as requestStrategyFile, except that the path comes from fetchStrategyString
        // and the response is parsed as AdAutoStrategyResponse.
        String url = this.fetchStrategyString(true);
        url = this.wrapRequestKey(url);
        final AdAutoStrategyProto.AdAutoStrategyRequest.Builder requestBuilder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();
        ((ProtoRequest) ProtoRequest.createBuilder(
                        SdkManager.getApplication(),
                        AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequestBody(requestBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build())
                .execute();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431176L) {
            System.out.println(elapsed + "");
        }
    }
}
