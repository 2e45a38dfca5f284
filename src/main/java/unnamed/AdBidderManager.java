/*
 * Singleton whose bid method takes its arguments, does nothing and never calls the callback.
 */
package unnamed;

public class AdBidderManager {
    private static final AdBidderManager INSTANCE = new AdBidderManager();
    public static AdBidderManager getInstance() { return INSTANCE; }
    public void bid(String p0, Object p1, Object p2, Object p3, Object p4, long p5, BidCallback p6) {}
}
