package unnamed;

public class BidSwitch {
    private static final BidSwitch INSTANCE = new BidSwitch();
    public static BidSwitch getInstance() { return INSTANCE; }
    public Object findConfig(Object p0, int p1) { return null; }
    public boolean isEnabled(Object p0) { return false; }
    public ConfigLookupResult lookup(Object p0, Object p1) { return null; }
}
