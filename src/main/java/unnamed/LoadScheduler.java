package unnamed;

public class LoadScheduler {
    public void cancel() {}
    public void getTimeoutRunnable() {}
    public void next() {}
    public void onAllFailed() {}
    public boolean prepare() { return false; }
}
