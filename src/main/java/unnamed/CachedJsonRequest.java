package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedJsonRequest extends ApiClient3 {
    private final ApiCallbacks.ResponseListener<JSONObject> successListener;
    private final ApiCallbacks.ResponseListener<JSONObject> cacheListener;
    private JSONObject response;

    /**
     * Creates the request from the values collected by the builder.
     *
     * @param primary The builder holding the configuration.
     */
    public CachedJsonRequest(CachedJsonRequest.Builder primary) {
        super(Builder.getRequestQueue(primary));
        this.cacheListener = Builder.getErrorListener(primary);
        this.successListener = Builder.getSuccessListener(primary);
        this.listener = new ApiCallbacks.ResponseListener() {
            /**
             * Sends the stored request parameters to the success listener and the
             * response to the cache listener, each only if it is not null.
             *
             * @param response The JSON object response.
             */
            public void deliver(JSONObject response) {
                long start = System.currentTimeMillis();
                if (CachedJsonRequest.getSuccessListener(CachedJsonRequest.this) != null)
                    CachedJsonRequest.getSuccessListener(CachedJsonRequest.this).onResponse(getResponse(CachedJsonRequest.this));

                if (getCacheListener(CachedJsonRequest.this) != null) {
                    getCacheListener(CachedJsonRequest.this).onResponse(response);
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418434153L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onResponse(Object o) {
                long start = System.currentTimeMillis();
                deliver((JSONObject) o);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418434153L) {
                    System.out.println(elapsed + "");
                }
            }
        };
    }

    /**
     * Logs the failed request when logging is enabled and forwards the error to the error listener.
     *
     * @param cacheKey The cache key.
     * @param error The error object.
     */
    private void handleError(String cacheKey, VolleyError error) {
        long start = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.method);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.baseUrl);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (this.params != null ? this.params.toString() : ""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + cacheKey);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the cache listener.
     *
     * @param primary The request to read from.
     * @return The cache listener.
     */
    public static ApiCallbacks.ResponseListener getCacheListener(CachedJsonRequest primary) {
        long start = System.currentTimeMillis();
        ApiCallbacks.ResponseListener<JSONObject> listener = primary.cacheListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns the stored request parameters.
     *
     * @param primary The request to read from.
     * @return The stored request parameters.
     */
    public static JSONObject getResponse(CachedJsonRequest primary) {
        long start = System.currentTimeMillis();
        JSONObject object = primary.response;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    /**
     * Logs the response when logging is enabled and calls the response handler.
     *
     * @param cacheKey The cache key.
     * @param response The JSON object response.
     */
    private void handleResponse(String cacheKey, JSONObject response) {
        long start = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.method);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.baseUrl);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (this.params != null ? this.params.toString() : ""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + cacheKey);
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (response != null ? response.toString() : ""));
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }

        if (this.listener != null) {
            this.listener.onResponse(response);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the success listener.
     *
     * @param primary The request to read from.
     * @return The success listener.
     */
    public static ApiCallbacks.ResponseListener getSuccessListener(CachedJsonRequest primary) {
        long start = System.currentTimeMillis();
        ApiCallbacks.ResponseListener<JSONObject> listener = primary.successListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Builds a new request with the specified cache key and params.
     *
     * @param cacheKey The cache key.
     * @param params The JSON object parameters.
     * @return The built request.
     */
    @Override
    public Request<?> buildRequest(String cacheKey, JSONObject params) {
        long start = System.currentTimeMillis();
        Request<JSONObject> request = new JsonRequest2(
                this.method, this.baseUrl, params, cacheKey,
                result -> handleResponse(cacheKey, result),
                error -> handleError(cacheKey, error),
                this.timeout
        );

        if (this.retryPolicy != null) {
            request.setRetryPolicy(this.retryPolicy);
        } else {
            request.setRetryPolicy(new RequestRetryPolicy(30000, 0, 1.0F));
        }

        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.method);
        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.baseUrl);
        if (this.jsonArray != null) {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.jsonArray.toString());
        } else {
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (this.params != null ? this.params.toString() : ""));
        }
        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + cacheKey);
        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    /**
     * Gets the request parameters as a JSON object and keeps them for the success listener.
     *
     * @return The request parameters as a JSON object.
     */
    @Override
    public JSONObject getRequestParams() {
        long start = System.currentTimeMillis();
        JSONObject object = this.response = super.getRequestParams();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434153L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    /**
     * Builder class for constructing a CachedJsonRequest instance.
     */
    public static class Builder {
        private ApiCallbacks.ResponseListener<JSONObject> successListener;
        private ApiCallbacks.ResponseListener<JSONObject> cacheListener;
        private final ApiClient3.ApiClientBuilder requestQueue;

        /**
         * Creates the underlying client builder.
         *
         * @param context The context.
         */
        public Builder(Context context) {
            this.requestQueue = ApiClient3.create(context);
        }

        /**
         * Gets the client builder.
         *
         * @param primary The builder to read from.
         * @return The client builder.
         */
        public static ApiClient3.ApiClientBuilder getRequestQueue(Builder primary) {
            long start = System.currentTimeMillis();
            ApiClient3.ApiClientBuilder queue = primary.requestQueue;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return queue;
        }

        /**
         * Gets the success listener.
         *
         * @param primary The builder to read from.
         * @return The success listener.
         */
        public static ApiCallbacks.ResponseListener getSuccessListener(Builder primary) {
            long start = System.currentTimeMillis();
            ApiCallbacks.ResponseListener<JSONObject> listener = primary.successListener;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return listener;
        }

        /**
         * Gets the cache listener.
         *
         * @param primary The builder to read from.
         * @return The cache listener.
         */
        public static ApiCallbacks.ResponseListener getErrorListener(Builder primary) {
            long start = System.currentTimeMillis();
            ApiCallbacks.ResponseListener<JSONObject> listener = primary.cacheListener;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return listener;
        }

        /**
         * Sets the error listener on the client builder.
         *
         * @param errorListener The error listener.
         * @return The builder instance.
         */
        public CachedJsonRequest.Builder setRequestQueue(ApiCallbacks.ErrorListener errorListener) {
            long start = System.currentTimeMillis();
            this.requestQueue.setErrorListener(errorListener);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the timeout on the client builder.
         *
         * @param maxAge The value passed on.
         * @return The builder instance.
         */
        public CachedJsonRequest.Builder setMaxAge(int maxAge) {
            long start = System.currentTimeMillis();
            this.requestQueue.setTimeout(maxAge);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the method on the client builder.
         *
         * @param priority The value passed on.
         * @return The builder instance.
         */
        public CachedJsonRequest.Builder setPriority(int priority) {
            long start = System.currentTimeMillis();
            this.requestQueue.setMethod(priority);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the success listener for the request.
         *
         * @param successListener The success listener.
         * @return The builder instance.
         */
        public Builder setSuccessListener(ApiCallbacks.ResponseListener<JSONObject> successListener) {
            long start = System.currentTimeMillis();
            this.successListener = successListener;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the retry policy for the request.
         *
         * @param retryPolicy The retry policy.
         * @return The builder instance.
         */
        public CachedJsonRequest.Builder setRetryPolicy(RequestRetryPolicy retryPolicy) {
            long start = System.currentTimeMillis();
            this.requestQueue.setRetryPolicy(retryPolicy);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the data array for the request body.
         *
         * @param dataArray The data array.
         * @return The builder instance.
         */
        public Builder setDataArray(JSONArray dataArray) {
            long start = System.currentTimeMillis();
            this.requestQueue.setJsonArray(dataArray);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the base URL on the client builder.
         *
         * @param cacheKey The value passed on.
         * @return The builder instance.
         */
        public Builder setCacheKey(String cacheKey) {
            long start = System.currentTimeMillis();
            this.requestQueue.setBaseUrl(cacheKey);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the request parameters on the client builder.
         *
         * @param defaultResponse The parameters.
         * @return The builder instance.
         */
        public Builder setDefaultResponse(JSONObject defaultResponse) {
            long start = System.currentTimeMillis();
            this.requestQueue.setParams(defaultResponse);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the cache listener.
         *
         * @param errorListener The listener that receives the response.
         * @return The builder instance.
         */
        public Builder setErrorListener(ApiCallbacks.ResponseListener<JSONObject> errorListener) {
            long start = System.currentTimeMillis();
            this.cacheListener = errorListener;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Builds the CachedJsonRequest instance.
         *
         * @return The CachedJsonRequest instance.
         */
        public CachedJsonRequest build() {
            long start = System.currentTimeMillis();
            CachedJsonRequest request = new CachedJsonRequest(this);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418434153L) {
                System.out.println(elapsed + "");
            }
            return request;
        }
    }
}
