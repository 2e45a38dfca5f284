/*
 * Builds and sends ad-configuration requests over Volley: a protobuf real-time bid request
 * assembled from a SessionConfig, and several JSON POST requests, one of which reports position
 * events. Each request-building method picks its endpoint by the SDK's test-environment flag and
 * turns it into a full URL through buildUrl, which joins DeviceInfoHelper's protocol, getBaseUrl
 * and the endpoint. requestBidAsync hands requestBid to BackgroundExecutor. requestBid records
 * seen counts and position names in SyncSets, so the first request for each value is flagged. Each
 * method times its own body and prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
/**
 * 广告配置加载器类，继承自AdSourceBase，用于加载广告配置信息。
 */
public class BidConfigLoader extends AdSourceBase {

    private static final String EMPTY_KEY = StringCrypto.decrypt("");

    /**
     * 构造函数，初始化Context。
     *
     * @param context 应用上下文
     */
    public BidConfigLoader(Context context) {
        super(context);
    }

    /**
     * 向服务器发起广告请求并处理响应。
     *
     * @param sessionConfig 广告会话配置信息
     * @param listener      响应监听器
     * @param errorListener 错误监听器
     */
    private void requestBid(SessionConfig sessionConfig,
                            ApiCallbacks.ResponseListener listener,
                            ApiCallbacks.ErrorListener errorListener) {
        // Start of the timing window, which covers URL building, request assembly and the return
        // of execute, not the network round trip.
        long time = System.currentTimeMillis();

        // 构建请求URL（兼容测试环境和正式环境）
        String url = SdkManager.getConfig().isTestEnv() ?
                buildUrl(StringCrypto.decrypt("")) :
                buildUrl(StringCrypto.decrypt(""));

        // 构建广告请求对象
        AdConfigProto.AdConfigRequest.Builder requestBuilder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(ProtoStrings.wrapString(sessionConfig.getName()))
                .setSessionId(ProtoStrings.wrapString(sessionConfig.getAddress()))
                .setRealtimeBid(true)
                .setNetworkType(ProtoStrings.wrapString(ChannelProvider.getChannel(SdkManager.getApplication())))
                .setOperationCount((int) AdStateStore.getInstance().getSequence())
                .setRealTimeBidType(sessionConfig.getType());

        // 处理预加载ID
        if (NetworkUtil.containsPositionId(sessionConfig.getName())) {
            // The previous strategy id is sent only when NetworkUtil holds one for this position
            // name; otherwise a warning is logged and the field keeps its protobuf default.
            requestBuilder.setPreStgId(ProtoStrings.wrapString(NetworkUtil.getStgIdForPosition(sessionConfig.getName())));
        } else {
            AdLogger.logWarn(
                    StringCrypto.decrypt("") + sessionConfig.getName(),
                    StringCrypto.decrypt("") + sessionConfig.getName() + StringCrypto.decrypt("")
            );
        }

        // 检查版本支持情况
        AdRecordManager.VersionInfo versionInfo = AdRecordManager.resolveInfo(StringCrypto.decrypt(""));
        // Bid support is flagged only when version info resolves and its code is 220 (0xdc) or
        // higher; a null result or a code of 219 leaves the field unset.
        if (versionInfo != null && versionInfo.code >= 0xdc) {
            requestBuilder.setBidSupport(true);
        }

        // 设置广告类型和价格
        if (sessionConfig.getPriority() > 0) {
            // A priority of zero or below leaves stgType at its default instead of sending a
            // non-positive value.
            requestBuilder.setStgType(sessionConfig.getPriority());
        }
        if (sessionConfig.getPrice() != null) {
            // Price and the max-bid ECPM map are copied only when present, so a session without
            // them sends neither field.
            requestBuilder.setCachePrice(sessionConfig.getPrice());
        }
        if (sessionConfig.getPrices() != null) {
            requestBuilder.putAllMaxBidEcpmMap(sessionConfig.getPrices());
        }

        // 设置时段信息
        if (AdPositionManager.TimedSlotFacade.isSlotActive()) {
            // Custom tags from the timed-slot stats are attached only while a slot is active.
            requestBuilder.putAllCustomTagMap(AdPositionManager.TimedSlotFacade.getStatsMap());
        }

        // 处理首次展示逻辑
        if (sessionConfig.getCount() > 0) {
            // The flag is 1 only when SyncSets has not yet seen this count. The count is then
            // recorded, so a first request with count 3 sends 1 and every later one with count 3
            // sends 0. A count of zero or less skips the field and is not recorded.
            boolean isFirstPositionType = !SyncSets.containsInt(sessionConfig.getCount());
            requestBuilder.setFirstAdPositionType(isFirstPositionType ? 1 : 0);
            SyncSets.addInt(sessionConfig.getCount());
        }
        requestBuilder.setFirstSessionId(ProtoStrings.wrapString(NetworkUtil.getCachedIdentifier()));

        // Same first-seen rule keyed by position name: the first request for a name sends
        // firstAdPosId 1 and records the name, and later requests for it send 0.
        boolean isFirstPosId = !SyncSets.containsString(sessionConfig.getName());
        if (isFirstPosId) {
            SyncSets.addString(sessionConfig.getName());
        }
        requestBuilder.setFirstAdPosId(isFirstPosId ? 1 : 0);

        // 设置超时策略
        DefaultRetryPolicy timeoutPolicy = null;
        // A custom retry policy is built only when BidSwitch is enabled for this position;
        // otherwise null is passed to the builder.
        if (BidSwitch.getInstance().isEnabled(sessionConfig.getName())) {
            AdConfig adConfig = NetworkUtil.loadStrategyConfig();
            // The strategy config's timeout is used when it is positive, else 5000 ms. Zero
            // retries means Volley makes a single attempt.
            int timeout = adConfig != null && adConfig.timeoutMillis > 0 ? adConfig.timeoutMillis : 5000;
            timeoutPolicy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        }

        // 创建并发起请求
        ProtoRequest request = (ProtoRequest) ProtoRequest.createBuilder(SdkManager.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequestMessage(requestBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setRetryPolicy(timeoutPolicy)
                .setResponseListener(response -> {
                    // Times only the conversion through AdConfigConverter and the listener
                    // callback. With a null listener the response is not converted at all.
                    long responseStartTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onResponse(AdConfigConverter.convert(response));
                    }
                    long threshold = System.currentTimeMillis() - responseStartTime;
                    if (threshold > 1736418431180L) {
                        System.out.println(threshold + "");
                    }
                })
                .setErrorListener(errorListener)
                .build();

        // Dispatch happens only after the whole request message is built, so every SyncSets update
        // above has already run even if the request later fails.
        request.execute();

        // Elapsed milliseconds for this method; printed only when above the constant threshold.
        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431180L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * 异步发送JSON格式的请求。
     *
     * @param listener      响应监听器
     * @param errorListener 错误监听器
     */
    public void sendJsonRequest(ApiCallbacks.ResponseListener<JSONObject> listener,
                                ApiCallbacks.ErrorListener errorListener) {
        // Body starts from the timed-slot stats when a slot is active, then gets the AdStateStore
        // sequence under its own key.
        long time = System.currentTimeMillis();

        // 构建请求URL（兼容测试环境和正式环境）
        String url = SdkManager.getConfig().isTestEnv() ?
                buildUrl(StringCrypto.decrypt("")) :
                buildUrl(StringCrypto.decrypt(""));

        // 构建请求体
        JSONObject requestBody = new JSONObject();
        if (AdPositionManager.TimedSlotFacade.isSlotActive()) {
            AdPositionManager.TimedSlotFacade.reportJson(requestBody);
        }

        // Any exception from filling the body, building or dispatching is caught and delivered to
        // errorListener wrapped in a VolleyError, so callers see failures through the callback
        // rather than as a throw.
        try {
            requestBody.put(StringCrypto.decrypt(""), AdStateStore.getInstance().getSequence());
            JsonRequest3 request = (JsonRequest3) JsonApiRequest.createBuilder(SdkManager.getApplication())
                    .setUrl(url)
                    .setBody(requestBody)
                    .setResponseListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                    .build();
            // 15000 ms with 3 retries and multiplier 1.0: Volley adds the current timeout times
            // the multiplier on each retry, so up to four attempts wait 15, 30, 60 and 120
            // seconds.
            request.dispatch();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }

        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431180L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * 获取基础URL。
     *
     * @return 基础URL字符串
     */
    @Override
    public String getBaseUrl() {
        long time = System.currentTimeMillis();
        // The base URL is decrypted on every call rather than cached, and buildUrl calls this once
        // per URL.
        String baseUrl = StringCrypto.decrypt("");
        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431179L) {
            System.out.println(currentTime + "");
        }
        return baseUrl;
    }

    /**
     * 异步发送POST请求。
     *
     * @param listener      响应监听器
     * @param errorListener 错误监听器
     */
    public void postJsonAsync(ApiCallbacks.ResponseListener<JSONObject> listener,
                              ApiCallbacks.ErrorListener errorListener) {
        // Sends an empty JSON body with the same 15-second, three-retry policy. Nothing here
        // catches exceptions, so a failure while building or dispatching reaches the caller, not
        // errorListener.
        long time = System.currentTimeMillis();

        // 构建请求URL（兼容测试环境和正式环境）
        String url = SdkManager.getConfig().isTestEnv() ?
                buildUrl(StringCrypto.decrypt("")) :
                buildUrl(StringCrypto.decrypt(""));

        // 构建请求体
        JSONObject requestBody = new JSONObject();

        // 发起POST请求
        JsonRequest3 request = (JsonRequest3) JsonApiRequest.createBuilder(SdkManager.getApplication())
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                .build();
        request.dispatch();

        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431180L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * 构建完整的请求URL。
     *
     * @param endpoint 接口路径
     * @return 完整的URL
     */
    @Override
    public String buildUrl(String endpoint) {
        long time = System.currentTimeMillis();

        // 构建URL前缀和拼接
        String protocol = DeviceInfoHelper.getProtocol();
        // Routed through the overridable getBaseUrl, so a subclass that changes the host changes
        // every URL this class builds.
        String baseUrl = getBaseUrl();
        // DeviceInfoHelper combines protocol, host and endpoint into the final URL; this method
        // adds nothing beyond the timing check.
        String fullUrl = DeviceInfoHelper.buildSignature(protocol, baseUrl, endpoint);

        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431179L) {
            System.out.println(currentTime + "");
        }
        return fullUrl;
    }

    /**
     * 上报事件数据到服务器。
     *
     * @param positionId    广告位ID
     * @param eventData     事件数据
     * @param listener      响应监听器
     * @param errorListener 错误监听器
     */
    public void postEventData(String positionId, String eventData,
                              ApiCallbacks.ResponseListener<JSONObject> listener,
                              ApiCallbacks.ErrorListener errorListener) {
        long time = System.currentTimeMillis();

        // 构建请求URL（兼容测试环境和正式环境）
        String url = SdkManager.getConfig().isTestEnv() ?
                buildUrl(StringCrypto.decrypt("")) :
                buildUrl(StringCrypto.decrypt(""));

        try {
            // JSON counterpart of the bid request: position id, event data, channel and sequence
            // go in under fixed keys before the conditional fields.
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringCrypto.decrypt(""), positionId);
            requestBody.put(StringCrypto.decrypt(""), eventData);
            requestBody.put(StringCrypto.decrypt(""), ChannelProvider.getChannel(SdkManager.getApplication()));
            requestBody.put(StringCrypto.decrypt(""), AdStateStore.getInstance().getSequence());

            // 检查版本支持并设置请求体字段
            if (NetworkUtil.containsPositionId(positionId)) {
                // Same rule as requestBid: the strategy id is included only when NetworkUtil knows
                // this position id; otherwise a warning is logged and the key is omitted.
                requestBody.put(StringCrypto.decrypt(""), NetworkUtil.getStgIdForPosition(positionId));
            } else {
                AdLogger.logWarn(
                        StringCrypto.decrypt("") + positionId,
                        StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("")
                );
            }

            AdRecordManager.VersionInfo versionInfo = AdRecordManager.resolveInfo(StringCrypto.decrypt(""));
            // Version gate as in requestBid: the flag is written only for a resolved code of 220
            // or more.
            if (versionInfo != null && versionInfo.code >= 0xdc) {
                requestBody.put(StringCrypto.decrypt(""), true);
            }

            // 发起POST请求
            JsonRequest3 request = (JsonRequest3) JsonApiRequest.createBuilder(SdkManager.getApplication())
                    .setUrl(url)
                    .setBody(requestBody)
                    .setResponseListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                    .build();
            request.dispatch();
        } catch (Exception e) {
            // JSONObject.put throws on a null key or non-finite number, and that exception is
            // reported through errorListener like any dispatch failure.
            errorListener.onError(new VolleyError(e));
        }

        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431179L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * 发送请求体为空的JSON请求。
     *
     * @param listener      响应监听器
     * @param errorListener 错误监听器
     */
    public void pingServer(ApiCallbacks.ResponseListener<JSONObject> listener,
                           ApiCallbacks.ErrorListener errorListener) {
        // Same shape as postJsonAsync: empty body, 15-second three-retry policy and no exception
        // handling, differing only in the endpoint it selects.
        long time = System.currentTimeMillis();

        // 构建请求URL（兼容测试环境和正式环境）
        String url = SdkManager.getConfig().isTestEnv() ?
                buildUrl(StringCrypto.decrypt("")) :
                buildUrl(StringCrypto.decrypt(""));

        // 构建请求体
        JSONObject requestBody = new JSONObject();

        // 发起POST请求
        JsonRequest3 request = (JsonRequest3) JsonApiRequest.createBuilder(SdkManager.getApplication())
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                .build();
        request.dispatch();

        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431180L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * 在后台线程向服务器发起广告请求并处理响应。
     *
     * @param sessionConfig 广告会话配置信息
     * @param listener      响应监听器
     * @param errorListener 错误监听器
     */
    public void requestBidAsync(SessionConfig sessionConfig,
                                ApiCallbacks.ResponseListener<PositionConfigBean> listener,
                                ApiCallbacks.ErrorListener errorListener) {
        // The measured time covers only handing the task to BackgroundExecutor. Request assembly,
        // the SyncSets updates and dispatch all run later on the executor's thread.
        long time = System.currentTimeMillis();

        //放到线程池里执行
        BackgroundExecutor.execute(() -> requestBid(sessionConfig, listener, errorListener));

        long currentTime = System.currentTimeMillis() - time;
        if (currentTime > 1736418431180L) {
            System.out.println(currentTime + "");
        }
    }
}
