package unnamed;

import android.content.Context;

/**
 * Base of the SDK's server services (strategy, bidding, stats, reports): the context, the service's address
 * (base url + service name + path) and its JSON request builder. Each service overrides the names it has.
 */
public class AdSourceBase {
    public final Context context;

    public AdSourceBase(Context context) {
        this.context = context;
    }

    /** The address of one of the service's calls. */
    public String buildUrl(String path) {
        return getBaseUrl() + getServiceName() + "/" + path;
    }

    public String getBaseUrl() {
        return NetworkConfig.INSTANCE.getBaseUrl();
    }

    public String getServiceName() {
        return getLabel();
    }

    public String getLabel() {
        return getSourceName();
    }

    public String getSourceName() {
        return "";
    }

    public String getRequestPath() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    public String getStrategyKey() {
        return "";
    }

    public String wrapRequestKey(String key) {
        return key;
    }

    public JsonApiRequest.JsonRequestBuilder createRequestBuilder() {
        return JsonApiRequest.createBuilder(context);
    }

    public JsonApiRequest.JsonRequestBuilder newRequestBuilder() {
        return createRequestBuilder();
    }

    // The names RequestFetcher uses for the address of a call and for the request builder.
    public String newRequest(String path) {
        return buildUrl(path);
    }

    public JsonApiRequest.JsonRequestBuilder getRequestFactory() {
        return newRequestBuilder();
    }
}
