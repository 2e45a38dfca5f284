/*
 * Builds a server-to-server bid request for one ad placement and hands the parsed bid response to
 * a BidCallback. A single shared instance, reached through getInstance, exposes requestBidding. It
 * picks one of two transports by a feature flag. One is a JSON body posted through JsonApiRequest,
 * whose reply is mapped by hand into GDTS2SBiddingBean.Resp. The other is a protobuf Req posted
 * through ProtoRequest, whose reply already arrives as that type. Both paths draw on the same
 * private and static helpers for app label, network type, package presence and a reflected OpenSDK
 * version, and report only through callback.onSuccess or callback.onFail.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
// JsonFormat: unnamed.JsonFormat, the static printToString over protobuf-java-format 1.4
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通竞价源
 */
public final class GdtBiddingSource extends AdSourceBase {

    /**
     * Package name whose presence isWxInstalled reports; both request paths send that flag.
     */
    private static final String WX_PACKAGE_NAME = StringCrypto.decrypt("");
    // the bid address requestBiddingProto posts to (it was used there but never declared)
    private static final String endpoint = StringCrypto.decrypt("");

    /**
     * Name of the static field read by reflection in getOpenSdkVersion.
     */
    private static final String OPEN_SDK_VERSION_FIELD = StringCrypto.decrypt("");

    /**
     * Class loaded by name in getOpenSdkVersion, so this code compiles and runs whether or not
     * that class is present.
     */
    private static final String OPEN_SDK_CLASS_NAME = StringCrypto.decrypt("");

    /**
     * Private, so the only instance is the one InstanceHolder creates; it passes the application
     * from SdkManager up to AdSourceBase.
     */
    private GdtBiddingSource() {
        super(SdkManager.getApplication());
    }

    /**
     * 判断包名对应的包是否已安装
     *
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(String packageName) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null or empty name is answered false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            long nowTime = System.currentTimeMillis();
            // Prints the elapsed milliseconds only when the call took longer than max; this timing
            // pattern closes most methods here and never changes a return value.
            long max = 1736418432648L;
            if (nowTime - currentTimeMillis > max) {
                System.out.println((nowTime - currentTimeMillis) + "");
            }
            return false;
        }
        PackageInfo packageInfo;
        // getPackageInfo throws when the package is absent; that and any other Throwable are
        // treated as not installed instead of propagating.
        try {
            packageInfo = SdkManager.getApplication()
                    .getPackageManager()
                    .getPackageInfo(packageName, 256);
        } catch (Throwable ignore) {
            long nowTime = System.currentTimeMillis();
            long max = 1736418432648L;
            if (nowTime - currentTimeMillis > max) {
                System.out.println((nowTime - currentTimeMillis) + "");
            }
            return false;
        }
        boolean installed = packageInfo != null;
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return installed;
    }

    /**
     * Marked for worker threads: before any request is handed off, it does package-manager
     * lookups, reflection and identifier reads on the calling thread.
     */
    @WorkerThread
    public void requestBidding(
            String appId,
            String tagId,
            String unionSessionId,
            String bidfloor,
            String sessionToken,
            BidCallback<GDTS2SBiddingBean.Resp> callback
    ) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds at or above 30500 consult a named flag; older builds use isLegacyEnabled instead.
        // For example, build 30499 takes the legacy switch. A true result selects the JSON path,
        // false the protobuf path.
        boolean jsonReqEnabled = (SdkManager.getBuildCode() >= 30500)
                ? FeatureFlags.getInstance().hasFlag(StringCrypto.decrypt(""))
                : FeatureFlags.getInstance().isLegacyEnabled();
        if (jsonReqEnabled) {
            requestBiddingJson(appId, tagId, unionSessionId, bidfloor, sessionToken, callback);
        } else {
            requestBiddingProto(appId, tagId, unionSessionId, sessionToken, callback);
        }
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
    }

    private void requestBiddingJson(final String appId,
                                    final String tagId,
                                    String unionSessionId,
                                    final String bidfloor,
                                    final String sessionToken,
                                    final BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        BiddingRequest payload = new BiddingRequest();
        // The top-level and impression session tokens both come from StatsReporter2, while the
        // sessionToken parameter is sent separately as device.sessionId.
        payload.sessionToken = StatsReporter2.getSessionToken();
        // Exactly one impression is sent. Its placement id is tagId, and its screen is the app
        // window size from ScreenUtils.
        final BiddingRequest.Imp imp = new BiddingRequest.Imp();
        imp.sessionToken = StatsReporter2.getSessionToken();
        imp.bidfloorcur = StringCrypto.decrypt("");
        final BiddingRequest.Imp.Screen screen = new BiddingRequest.Imp.Screen();
        screen.height = ScreenUtils.getAppScreenHeight();
        screen.width = ScreenUtils.getAppScreenWidth();
        imp.screen = screen;
        imp.placementId = tagId;
        List<BiddingRequest.Imp> imps = new ArrayList<>();
        imps.add(imp);
        payload.imps = imps;
        final BiddingRequest.App app = new BiddingRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        // getAppLabel never yields null: it falls back to a second source and finally to "".
        app.name = getAppLabel(SdkManager.getApplication());
        payload.app = app;
        final BiddingRequest.Device device = new BiddingRequest.Device();
        device.ua = DeviceInfo2.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Numeric network code from getNetworkConnectionType; 0 means unknown or unmapped.
        device.connectionType = getNetworkConnectionType();
        // 原始值与其摘要都会上报
        device.ifa = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(device.rawIfa = DeviceInfo2.getImei(SdkManager.getApplication()));
        device.sessionId = sessionToken;
        BiddingRequest.Device.Ids ids = new BiddingRequest.Device.Ids();
        ids.value = StringCrypto.decrypt("");
        device.ids = ids;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringCrypto.decrypt("");
        device.osv = Build.VERSION.RELEASE;
        device.language = StringCrypto.decrypt("");
        device.deviceType = StringCrypto.decrypt("");
        // Device extension carries the OAID from SdkManager's string store and the id from
        // DeviceInfoHelper.getDeviceId.
        final BiddingRequest.Device.Ext ext = new BiddingRequest.Device.Ext();
        final String oaId = SdkManager.getStringStore().getOaid();
        ext.oaid = oaId;
        ext.androidId = DeviceInfoHelper.getDeviceId(SdkManager.getApplication());
        device.ext = ext;
        payload.device = device;
        // Supplementary block matching the protobuf path's Ext. Here unionSessionId is sent as
        // sdkAppId, alongside the package flag, the OpenSDK version and the ad SDK's info string
        // for this tagId.
        final BiddingRequest.SdkInfo sdkInfo = new BiddingRequest.SdkInfo();
        sdkInfo.sdkAppId = unionSessionId;
        sdkInfo.wxInstalled = isWxInstalled();
        sdkInfo.openSdkVersion = getOpenSdkVersion();
        sdkInfo.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(tagId);
        payload.ext = sdkInfo;
        final String requestUrl = StringCrypto.decrypt("");
        try {
            // fastjson turns the bean graph into text and org.json parses it back, because setBody
            // below takes an org.json JSONObject. A serialization failure lands in the outer catch
            // and is reported through onFail.
            JSONObject jsPayload = new JSONObject(JSON.toJSONString(payload));
            NetRequest jsonApiRequest = JsonApiRequest.createBuilder(SdkManager.getApplication())
                    .enableCache()
                    .rawBody()
                    .encodeBody()
                    .setPath(requestUrl)
                    .setMethod(Request.Method.POST)
                    .setBody(jsPayload)
                    .onSuccess(json -> {
                        long startTime = System.currentTimeMillis();
                        try {
                            GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(json.optString(StringCrypto.decrypt(""), ""))
                                    .setBidid(json.optString(StringCrypto.decrypt(""), ""))
                                    .setCur(json.optString(StringCrypto.decrypt(""), ""))
                                    .setToken(json.optString(StringCrypto.decrypt(""), ""))
                                    .setNbr(json.optString(StringCrypto.decrypt(""), ""));
                            JSONArray seatbidArray = json.optJSONArray(StringCrypto.decrypt(""));
                            // A missing or empty seatbid array still produces a successful Resp,
                            // just with no seat bids.
                            if (seatbidArray != null && seatbidArray.length() > 0) {
                                for (int i = 0; i < seatbidArray.length(); ++i) {
                                    JSONObject jsonObject1 = seatbidArray.optJSONObject(i);
                                    // Entries that are not JSON objects are skipped. A seat whose
                                    // bid array is missing or empty is still added with no bids.
                                    if (jsonObject1 != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(jsonObject1.optString(StringCrypto.decrypt(""), ""));
                                        JSONArray bidsArray = jsonObject1.optJSONArray(StringCrypto.decrypt(""));
                                        if (bidsArray != null && bidsArray.length() > 0) {
                                            for (int i1 = 0; i1 < bidsArray.length(); ++i1) {
                                                JSONObject jsonObject2 = bidsArray.optJSONObject(i1);
                                                if (jsonObject2 != null) {
                                                    // The price is read as a string and parsed. A
                                                    // non-numeric price throws NumberFormatException,
                                                    // which fails the whole reply through onFail rather
                                                    // than dropping only that bid. A bid lacking h or w
                                                    // takes the device height or width captured when the
                                                    // request was built.
                                                    GDTS2SBiddingBean.Bid.Builder bidBuilder = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(jsonObject2.optString(StringCrypto.decrypt(""), StringCrypto.decrypt(""))))
                                                            .setLurl(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setNurl(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setId(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setImpid(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setCid(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setCrid(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setBundle(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                                            .setH(jsonObject2.optInt(StringCrypto.decrypt(""), device.height))
                                                            .setW(jsonObject2.optInt(StringCrypto.decrypt(""), device.width));
                                                    seatBidBuilder.addBid(bidBuilder.build());
                                                }
                                            }
                                        }
                                        respBuilder.addSeatbid(seatBidBuilder.build());
                                    }
                                }
                            }
                            // Because callback.onSuccess is called inside this try, an exception
                            // thrown by the callback itself is also caught and then reported
                            // through onFail.
                            GDTS2SBiddingBean.Resp resp = respBuilder.build();
                            callback.onSuccess(resp);
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                        long nowTime = System.currentTimeMillis();
                        long max = 1736418432648L;
                        if (nowTime - startTime > max) {
                            System.out.println((nowTime - startTime) + "");
                        }
                    })
                    .onError(error -> {
                        long startTime = System.currentTimeMillis();
                        String defaultMsg = StringCrypto.decrypt("");
                        // A null error still reaches the caller, with a fixed default message in
                        // place of one from the error.
                        String msg = error != null ? error.getMessage() : defaultMsg;
                        callback.onFail(msg);
                        long nowTime = System.currentTimeMillis();
                        long max = 1736418432648L;
                        if (nowTime - startTime > max) {
                            System.out.println((nowTime - startTime) + "");
                        }
                    })
                    .build();
            // Only the building and dispatching happen here. The success and error lambdas run
            // when the request completes, and any exception thrown up to this point goes to onFail
            // below.
            jsonApiRequest.dispatch();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
    }

    private void requestBiddingProto(final String appId,
                                     final String tagId,
                                     String unionSessionId,
                                     final String bidfloor,
                                     final BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Computed once and placed in the device message.
        final int connectionType = getNetworkConnectionType();
        // Same supplementary data as the JSON sdkInfo block, with unionSessionId sent as the buyer
        // id.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtoStrings.toProtoString(unionSessionId))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(tagId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtoStrings.toProtoString(appId))
                .setBundle(ProtoStrings.toProtoString(AppUtils.getAppPackageName()))
                .setName(ProtoStrings.toProtoString(getAppLabel(SdkManager.getApplication())))
                .build();
        // A single impression keyed by tagId. The app window height and width are sent as a video
        // object's size.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringCrypto.decrypt(""))
                .setTagid(ProtoStrings.toProtoString(tagId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        // Unlike the JSON path, the value from DeviceInfo2.getImei is sent as ifa without an MD5
        // form. A geo block carrying only a country is added.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtoStrings.toProtoString(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(ProtoStrings.toProtoString(DeviceInfo2.getImei(SdkManager.getApplication())))
                .setMake(ProtoStrings.toProtoString(Build.MANUFACTURER))
                .setModel(ProtoStrings.toProtoString(Build.MODEL))
                .setOsv(ProtoStrings.toProtoString(Build.VERSION.RELEASE))
                .setOs(StringCrypto.decrypt(""))
                .setDevicetype(StringCrypto.decrypt(""))
                .setLanguage(StringCrypto.decrypt(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringCrypto.decrypt(""))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ProtoStrings.toProtoString(SdkManager.getStringStore().getOaid()))
                        .setAndroidId(ProtoStrings.toProtoString(DeviceInfoHelper.getDeviceId(SdkManager.getApplication())))
                        .build())
                .build();
        // The default Resp instance ties this request to the Resp message type, which is why
        // onSuccess receives a Resp directly.
        ProtoRequest protoRequest = ProtoRequest.createBuilder(endpoint, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setSessionId(ProtoStrings.toProtoString(bidfloor))
                        .setDevice(device)
                        .build())
                .withBytes(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getConfigValue(), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                .setMethod(Request.Method.POST)
                .onSuccess(resp -> {
                    long startTime = System.currentTimeMillis();

                    // The whole response is rendered through JsonFormat and logged only in debug
                    // mode, so normal runs skip that conversion.
                    if (AdLogger.isDebug()) {
                        AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);

                    long nowTime = System.currentTimeMillis();
                    long max = 1736418432648L;
                    if (nowTime - startTime > max) {
                        System.out.println((nowTime - startTime) + "");
                    }
                })
                .onError(error -> {
                    long startTime = System.currentTimeMillis();
                    callback.onFail(error.getMessage());
                    long nowTime = System.currentTimeMillis();
                    long max = 1736418432648L;
                    if (nowTime - startTime > max) {
                        System.out.println((nowTime - startTime) + "");
                    }
                })
                .build();
        // Starts the request. Results arrive only through the lambdas above, which forward to the
        // callback.
        protoRequest.execute();
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
    }


    /**
     * Tries AppUtils.getAppName first and uses the context only as a fallback. Failures in either
     * source are swallowed, so the worst case is "".
     */
    private String getAppLabel(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String appLabel = "";
        try {
            appLabel = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(appLabel)) {
                appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return appLabel;
    }

    private int getNetworkConnectionType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Codes: ethernet 1, WiFi 2, 2G 4, 3G 5, 4G 6. Any other type, including 5G, none or
        // unknown, and any exception, leaves 0.
        int connectionType = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectionType = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectionType = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                connectionType = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                connectionType = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                connectionType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return connectionType;
    }

    /**
     * 是否已安装微信
     */
    public static boolean isWxInstalled() {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates to isPackageInstalled, so an empty package name or a lookup failure both
        // report false.
        boolean bool = isPackageInstalled(WX_PACKAGE_NAME);
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return bool;
    }

    /**
     * Returns the one instance held by InstanceHolder, so every caller shares it.
     */
    public static GdtBiddingSource getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        GdtBiddingSource gdtBiddingSource = InstanceHolder.getInstance();
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return gdtBiddingSource;
    }

    /**
     * The JVM initializes INSTANCE on the holder class's first use, exactly once and
     * thread-safely. The singleton is therefore built when getInstance is first called, not when
     * the outer class loads.
     */
    public static class InstanceHolder {

        private static final GdtBiddingSource INSTANCE = new GdtBiddingSource();

        private InstanceHolder() {
        }

        public static GdtBiddingSource getInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            GdtBiddingSource gdtBiddingSource = INSTANCE;
            long nowTime = System.currentTimeMillis();
            long max = 1736418432648L;
            if (nowTime - currentTimeMillis > max) {
                System.out.println((nowTime - currentTimeMillis) + "");
            }
            return gdtBiddingSource;
        }
    }

    /**
     * 通过反射读取 OpenSDK 的版本号，读取失败时返回空串
     */
    public static String getOpenSdkVersion() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // A missing class throws ClassNotFoundException, and a missing field throws
            // NoSuchFieldException. Both are caught below and give "".
            Class<?> cls = Class.forName(OPEN_SDK_CLASS_NAME);
            Field declaredVersionFiled = cls.getDeclaredField(OPEN_SDK_VERSION_FIELD);
            declaredVersionFiled.setAccessible(true);
            // For a static field, the object argument to get is ignored. If the field were an
            // instance field, passing the Class object would throw, which is likewise caught.
            Object obj = declaredVersionFiled.get(cls);
            if (obj != null) {
                // A non-String value throws ClassCastException and yields "". A null value skips
                // this block and also yields "".
                String version = (String) obj;
                long nowTime = System.currentTimeMillis();
                long max = 1736418432648L;
                if (nowTime - currentTimeMillis > max) {
                    System.out.println((nowTime - currentTimeMillis) + "");
                }
                return version;
            }
        } catch (Throwable throwable) {
        }
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return "";
    }

    @Override
    public String getSourceName() {
        long currentTimeMillis = System.currentTimeMillis();
        long nowTime = System.currentTimeMillis();
        long max = 1736418432648L;
        if (nowTime - currentTimeMillis > max) {
            System.out.println((nowTime - currentTimeMillis) + "");
        }
        return null;
    }
}
