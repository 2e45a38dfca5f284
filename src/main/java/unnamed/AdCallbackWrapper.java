package unnamed;

public class AdCallbackWrapper {
    public AdCallbackWrapper(AdCallback2 p0) {
    }
}
