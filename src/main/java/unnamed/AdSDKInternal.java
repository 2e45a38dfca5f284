package unnamed;

public class AdSDKInternal {
    public static int decode(String p0) { return 0; }
}
