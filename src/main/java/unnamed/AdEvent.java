package unnamed;

/**
 * An event of an ad source (loaded, shown, bid ...), and the platform price info the strategy gives
 * each ad network of a position.
 */
public class AdEvent {
    public String type;
    public double price;
    public AdManager2 request;
    public String data;

    public AdEvent() {
    }

    public AdEvent(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** An ad network's price info in a position's strategy: its weight against the best one. */
    public static class PlatformInfo {
        public int code;
        public String extra;
        public int slotType;
        public double weight;
        public String name;
        public double floorPrice;
        public double topWeight;
        public double averageWeight;
        public String bestKey;
        public String fallbackKey;
        public String alias;
        public String nickname;
        public String userAgent;
        public double scale;
        public double ratio;
        public Catalog.PageSection section;

        public static PlatformInfo createDefault(String extra, double topWeight, double averageWeight, String bestKey) {
            PlatformInfo info = new PlatformInfo();
            info.extra = extra;
            info.topWeight = topWeight;
            info.averageWeight = averageWeight;
            info.bestKey = bestKey;
            return info;
        }

        public String getSummary() {
            return name + " " + weight + "/" + topWeight + " floor " + floorPrice;
        }
    }

    public static PlatformInfo createPlatformInfo(int code, String extra, int slotType, double weight, String name) {
        PlatformInfo info = new PlatformInfo();
        info.code = code;
        info.extra = extra;
        info.slotType = slotType;
        info.weight = weight;
        info.name = name;
        return info;
    }

    /** The price band an eCPM falls in on a platform (its position among the platform's prices). */
    public static Paging.PageRange createRange(double ecpm, PlatformInfo platform) {
        Paging.PageRange range = new Paging.PageRange();
        range.add(ecpm);
        return range;
    }
}
