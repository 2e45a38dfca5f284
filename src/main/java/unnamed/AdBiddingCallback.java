package unnamed;

public class AdBiddingCallback {
    public void onFail(Object p0) {}
    public void onSuccess(Object p0) {}
}
