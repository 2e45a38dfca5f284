package unnamed;

public class RequestRetryPolicy {
    public RequestRetryPolicy(int p0, int p1, float p2) {
    }
}
