package unnamed;

public class FallbackAdapter {
    public FallbackAdapter(String p0) {
    }
}
