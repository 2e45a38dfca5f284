package unnamed;

public class CustomRequest {
    public CustomRequest(Object p0, Object p1, Object p2, Object p3, NetCallbacks.ConfigListener p4) {
    }
}
