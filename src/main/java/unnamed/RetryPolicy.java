package unnamed;

public class RetryPolicy {
    public RetryPolicy(int p0, int p1, float p2) {
    }
}
