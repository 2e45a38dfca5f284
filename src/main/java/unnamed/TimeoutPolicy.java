package unnamed;

public class TimeoutPolicy {
    public TimeoutPolicy(int p0, int p1, float p2) {
    }
}
