package unnamed;

import java.util.List;

import org.json.JSONObject;

public class ChainedInterceptor implements Settings2 {
    private final Settings2 nextHandler;

    // Constructor to set the next handler in the chain
    public ChainedInterceptor(Settings2 next) {
        nextHandler = next;
    }

    // Checks whether a request should be skipped based on various conditions
    @Override
    public boolean shouldSkipRequest(String cacheKey, JSONObject response) {
        long currentTimeMillis = System.currentTimeMillis();

        // Retrieve the skip list from configuration
        List<String> skipList = ServiceLocator.get(AppConfig3.class).getSkipList();

        // Check conditions for skipping the request
        boolean emptyResult = response.optInt(StringCrypto.decrypt("")) == 0 && !response.optBoolean(StringCrypto.decrypt(""));
        boolean isInSkipList = skipList != null && skipList.size() > 0 && skipList.contains(cacheKey);
        boolean responseCodeCheck = isInSkipList && response.optInt(StringCrypto.decrypt("")) != 200;

        boolean adLifeCacheKey = StringCrypto.decrypt("").equals(cacheKey);
        boolean adUpdateCacheKey = StringCrypto.decrypt("").equals(cacheKey);
        boolean adStopCacheKey = StringCrypto.decrypt("").equals(cacheKey);

        // Determine if the request should be skipped based on the conditions
        if (!adUpdateCacheKey && !adStopCacheKey && !adLifeCacheKey) {
            if (isInSkipList) {
                long interval = System.currentTimeMillis() - currentTimeMillis;
                if (interval > 1736418434156L) {
                    System.out.println(interval + "");
                }

                // Skip if cacheKey is in the skip list
                return true;
            }
        } else if ((adUpdateCacheKey && emptyResult) ||
                (adStopCacheKey && responseCodeCheck) ||
                (adLifeCacheKey && isInSkipList)) {
            long interval = System.currentTimeMillis() - currentTimeMillis;
            if (interval > 1736418434156L) {
                System.out.println(interval + "");
            }

            return true; // Skip the request
        }

        // Check with the next handler in the chain, if exists
        boolean skip = nextHandler != null && nextHandler.shouldSkipRequest(cacheKey, response);

        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418434156L) {
            System.out.println(interval + "");
        }

        return skip;
    }

}
