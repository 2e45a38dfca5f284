package unnamed;

public class DefaultRequestFactory {
    public DefaultRequestFactory() {
    }
    public DefaultRequestFactory(String p0, boolean p1) {
    }
}
