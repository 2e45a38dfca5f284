/*
 * Reports statistics events in two ways. reportEvent sends a method-0 request (GET in Volley's
 * numbering) with no body to a caller-supplied URL. reportEventWithPayload instead adds the event
 * to StatCacheManager for this service's context. reportEventAsync performs that caching on
 * BackgroundExecutor through reportEventTimed, and getServiceName supplies the name the base class
 * asks for.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class StatisticsService extends AdSourceBase {
    public StatisticsService(Context context) {
        super(context);
    }

    private void reportEventTimed(String eventName, JSONObject payload) {
        long start = System.currentTimeMillis();
        this.reportEventWithPayload(eventName, payload);
        // The elapsed time is only printed above this threshold.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434149L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The success callback ignores the response and only writes a log line, and no error listener
     * is attached here.
     */
    public void reportEvent(final String url) {
        long start = System.currentTimeMillis();
        ((JsonRequest3) this.createRequestBuilder().setUrl(url).setMethod(0).setRequestData(null).setSuccessListener(
                (result) -> {
                    long callbackStart = System.currentTimeMillis();
                    AdLogger.log(null, StringCrypto.decrypt(""));
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1736418434149L) {
                        System.out.println(callbackElapsed + "");
                    }
                }
        ).build()).dispatch();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434149L) {
            System.out.println(elapsed + "");
        }
    }

    public void reportEventWithPayload(String eventName, JSONObject payload) {
        long start = System.currentTimeMillis();
        // The cache manager is obtained per call from the context held by the base class, and the
        // event is queued there rather than sent.
        StatCacheManager.getInstance(this.context).addEvent(eventName, payload);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434149L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getServiceName() {
        long start = System.currentTimeMillis();
        String name = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434149L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    /**
     * Returns before the event is cached. The payload is captured by reference, so changes made to
     * it after this call may be seen by the background task.
     */
    public void reportEventAsync(final String eventName, final JSONObject payload) {
        long start = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> {
            this.reportEventTimed(eventName, payload);
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434149L) {
            System.out.println(elapsed + "");
        }
    }
}
