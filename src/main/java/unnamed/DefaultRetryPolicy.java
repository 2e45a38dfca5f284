package unnamed;

public class DefaultRetryPolicy {
    public DefaultRetryPolicy(int p0, int p1, float p2) {
    }
}
