package unnamed;

import java.util.UUID;

/** Tracks one ad request: the id it goes out with. */
public class AdRequestTracker {
    private final String requestId = UUID.randomUUID().toString();

    public String getRequestId() {
        return requestId;
    }
}
