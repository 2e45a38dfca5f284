/*
 * Sends device and status reports as JSON bodies to URLs from buildUrl, which passes the platform
 * name, getBaseUrl and a decoded path to DeviceInfoHelper.buildSignature. sendDeviceInfo gathers
 * the user agent, first install time, airplane mode, ADB state and network state, adds SIM
 * readiness and an account token unless PrivacyFlags blocks them, and dispatches with the caller's
 * listeners. reportStatus and reportResult use the base class's newRequestBuilder and attach their
 * own listeners that only log, and reportResult also records the outcome through AdEventLogger.
 * Exceptions thrown while building or dispatching a request are caught and printed inside each
 * method.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSender extends AdSourceBase {

    /**
     * Hands the context to AdSourceBase, and sendDeviceInfo reads it back through the inherited
     * context field.
     */
    public ReportSender(Context context) {
        super(context);
    }
    
    /**
     * Callers receive the server reply only through listener and errorListener. A failure while
     * building the body is printed, and neither listener is called.
     */
    public void sendDeviceInfo(final ApiCallbacks.ResponseListener<JSONObject> listener, final ApiCallbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String str = StringDecoder.decode("");
        // Built outside the try, so an exception from buildUrl reaches the caller instead of being
        // printed.
        String urlBuilt = buildUrl(str);
        try {
            JSONObject myJson = new JSONObject();
            String useragent = DeviceInfo2.getUserAgent();
            String httpagent = DeviceInfo2.getUserAgent();
            // Each agent string is added only when non-empty and is URL-encoded with the
            // single-argument URLEncoder.encode, which uses the platform default charset.
            if (!TextUtils.isEmpty(useragent)) {
                myJson.put(StringDecoder.decode(""), URLEncoder.encode(useragent));
            }
            if (!TextUtils.isEmpty(httpagent)) {
                myJson.put(StringDecoder.decode(""), URLEncoder.encode(httpagent));
            }
            long firstInstallTime = DeviceInfo2.getFirstInstallTime(context);
            myJson.put(StringDecoder.decode(""), firstInstallTime);
            myJson.put(StringDecoder.decode(""), DeviceInfo2.isAirplaneModeOn(context));
            myJson.put(StringDecoder.decode(""), DeviceInfo2.isAdbEnabled(context));
            myJson.put(StringDecoder.decode(""), NetworkChecker.getNetworkState());
            // SIM readiness is left out of the body when the SIM flag is set, rather than sent as
            // false.
            if (!PrivacyFlags.flags.isSimBlocked()) {
                myJson.put(StringDecoder.decode(""), DeviceInfo2.isSimReady());
            }
            // The token goes in as a one-element JSONArray and is omitted when the account flag is
            // set or the token is null or empty.
            if (!PrivacyFlags.flags.isAccountBlocked()) {
                String account = AccountHolder.getInstance().getToken();
                if (!TextUtils.isEmpty(account)) {
                    JSONArray accountArray = new JSONArray();
                    accountArray.put(account);
                    myJson.put(StringDecoder.decode(""), accountArray);
                }
            }
            String tag = StringDecoder.decode("");
            // Logs the complete body, including the token when present, before the request is
            // built.
            AdLogger.log(tag, StringDecoder.decode("") + myJson.toString());
            JsonApiRequest.createBuilder(context)
                    .setUrl(urlBuilt)
                    .setBody(myJson)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .build()
                    .dispatch();
        } catch (Exception e) {
            // Catches JSON and request-building failures alike and only prints the stack trace.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431502L) {
            System.out.println(elapsed + "");
        }
    }
    
    /**
     * buildUrl calls this on every request, so the base address is decoded each time rather than
     * cached.
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String s = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431502L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * The string returned by buildSignature is used directly as the request URL.
     */
    @Override
    public String buildUrl(String str) {
        long startTime = System.currentTimeMillis();
        String signature = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getPlatformName(), getBaseUrl(), str);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431502L) {
            System.out.println(elapsed + "");
        }
        return signature;
    }

    /**
     * Gives the caller no callback, and both listeners below only write a log line.
     */
    public void reportStatus(int status) {
        long startTime = System.currentTimeMillis();
        String str = StringDecoder.decode("");
        String urlBuilt = buildUrl(str);
        try {
            JSONObject myJson = new JSONObject();
            myJson.put(StringDecoder.decode(""), status);
            // newRequestBuilder comes from the base class, unlike sendDeviceInfo, which calls
            // JsonApiRequest.createBuilder directly.
            newRequestBuilder()
                    .setUrl(urlBuilt)
                    .setBody(myJson)
                    .setSuccessListener(response -> {
                        long lambdaStart = System.currentTimeMillis();
                        String tag = StringDecoder.decode("");
                        String msg = StringDecoder.decode("");
                        AdLogger.log(tag, msg);
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1736418431502L) {
                            System.out.println(lambdaElapsed + "");
                        }
                    })
                    .setErrorListener(error -> {
                        long lambdaStart = System.currentTimeMillis();
                        String tag = StringDecoder.decode("");
                        String msg = StringDecoder.decode("");
                        // A null error message is appended as the text null by string
                        // concatenation.
                        AdLogger.log(tag, msg + error.getMessage());
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1736418431502L) {
                            System.out.println(lambdaElapsed + "");
                        }
                    })
                    .setMethod(1)
                    .build()
                    .dispatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431502L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posts a code and message pair, and the lambdas capture both parameters so the reply handlers
     * can log and record them.
     */
    public void reportResult(int code, String message) {
        long startTime = System.currentTimeMillis();
        String str = StringDecoder.decode("");
        String urlBuilt = buildUrl(str);
        try {
            JSONObject myJson = new JSONObject();
            myJson.put(StringDecoder.decode(""), code);
            myJson.put(StringDecoder.decode(""), message);
            newRequestBuilder()
                    .setUrl(urlBuilt)
                    .setBody(myJson)
                    .setSuccessListener(response -> {
                        long lambdaStart = System.currentTimeMillis();
                        String tag = StringDecoder.decode("");
                        String success = StringDecoder.decode("");
                        String conn = StringDecoder.decode("");
                        String suffix = StringDecoder.decode("");
                        // Decoded fragments are concatenated around code and message to form one
                        // log line.
                        AdLogger.log(tag, success + code + conn + message + suffix);
                        // The same code and message are recorded whether the request succeeds or
                        // fails, and only the last argument differs: true here and false in the
                        // error handler.
                        AdEventLogger.logErrorCode(code, message, false, true);
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1736418431502L) {
                            System.out.println(lambdaElapsed + "");
                        }
                    })
                    .setErrorListener(error -> {
                        long lambdaStart = System.currentTimeMillis();
                        String tag = StringDecoder.decode("");
                        String fail = StringDecoder.decode("");
                        AdLogger.log(tag, fail + error.getMessage());
                        AdEventLogger.logErrorCode(code, message, false, false);
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1736418431502L) {
                            System.out.println(lambdaElapsed + "");
                        }
                    })
                    .setMethod(1)
                    .build()
                    .dispatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431502L) {
            System.out.println(elapsed + "");
        }
    }
}
