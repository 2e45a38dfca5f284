package unnamed;

import java.util.Objects;

/** A request for the ad of one position id (what AdSlot2 and the preloaders ask an AdPositionManager for). */
public class AdRequest2 {
    private final String adId;

    public AdRequest2(String adId) {
        this.adId = adId;
    }

    public String getAdId() { return adId; }
    public String getRequestKey() { return adId; }

    @Override
    public boolean equals(Object o) { return o instanceof AdRequest2 && Objects.equals(adId, ((AdRequest2) o).adId); }

    @Override
    public int hashCode() { return Objects.hashCode(adId); }
}
