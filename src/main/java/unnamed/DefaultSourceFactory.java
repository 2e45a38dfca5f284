package unnamed;

public class DefaultSourceFactory {
    public DefaultSourceFactory() {
    }
    public DefaultSourceFactory(Object p0) {
    }
}
