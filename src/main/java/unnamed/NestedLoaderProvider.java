package unnamed;

public class NestedLoaderProvider {
    public boolean loadLoaders(String p0, Object p1, boolean p2) { return false; }
}
