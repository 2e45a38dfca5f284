package unnamed;

public class AdLoadCallbackWrapper {
    public AdLoadCallbackWrapper(AdCallback2 p0) {
    }
}
