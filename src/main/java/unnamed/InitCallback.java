package unnamed;

public class InitCallback {
    public void fail(boolean p0, Object p1) {}
    public void onResult(boolean p0, Object p1) {}
}
