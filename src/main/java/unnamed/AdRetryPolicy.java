package unnamed;

public class AdRetryPolicy {
    public AdRetryPolicy(int p0, int p1, float p2) {
    }
}
