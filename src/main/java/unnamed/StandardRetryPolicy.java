package unnamed;

public class StandardRetryPolicy {
    public StandardRetryPolicy(int p0, int p1, float p2) {
    }
}
