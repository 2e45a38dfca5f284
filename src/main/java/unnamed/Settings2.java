package unnamed;

import org.json.JSONObject;

/** Decides whether a stat request (by cache key and answer) is skipped; ChainedInterceptor is the one kind. */
public interface Settings2 {
    boolean shouldSkipRequest(String cacheKey, JSONObject response);
}
